/*
 * Adapts a fixed array so that its length is the item count and each element supplies a page
 * title.
 */
package com.solnotec.adapter;

import android.content.Context;

public final class ArrayDataAdapter<T> extends ListAdapterBase {
	private T[] items;

	private ArrayDataAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		CharSequence title = null;
		// A position outside the array gives a null title. CharSequence elements are returned as
		// they are, and any other element goes through toString.
		if (position >= 0 && position < items.length) {
			Object item = items[position];
			if (item instanceof CharSequence)
				title = (CharSequence) item;
			else
				title = item.toString();
		}
		return title;
	}
}
