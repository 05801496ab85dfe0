/*
 * Adapts an ItemSource to a list adapter with a single view type, forwarding the count, item, id
 * and view calls to the source without passing on the position.
 */
package com.mob.tools.bitmap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class ViewAdapter extends BaseAdapter {
	private ItemSource source;

	public ViewAdapter(ItemSource source) {
		this.source = source;
	}

	public final int getCount() {
		return source.getCount();
	}

	public final Object getItem(int position) {
		return source.getItem();
	}

	public final long getItemId(int position) {
		return source.getItemId();
	}

	public final int getItemViewType(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		return source.getView();
	}

	public final int getViewTypeCount() {
		return 1;
	}

}
