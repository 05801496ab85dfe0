/*
 * Lists provinces by name for a single choice, highlighting the row whose position equals the
 * selected position. The selection starts at -1, so no row is highlighted until
 * setSelectedPosition is called. The setter does not notify, so the caller must refresh the list
 * afterwards. It reuses the drop-down row layout and highlight colours of the category list.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseListAdapter;
import com.solnotec.pojo.Province;

import java.util.ArrayList;

/**
 * 单选列表适配器
 * 
 */
public final class SingleChoiceListAdapter extends BaseListAdapter<Province> {
	private int selectedPosition;
	private boolean noSelection;
	private LayoutInflater inflater;
	private Resources resources;

	public SingleChoiceListAdapter(ArrayList<Province> provinces,
			Context context) {
		super(provinces, context);
		// -1 matches no position, so every row starts unhighlighted.
		this.selectedPosition = -1;
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
	}

	public final int getSelectedPosition() {
		return selectedPosition;
	}

	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SingleChoiceViewHolder viewHolder = null;
		if (position >= 0 && position < getCount()) {
			// A reused row brings its holder in its tag. A new row is inflated and tagged once.
			if (convertView != null) {
				viewHolder = (SingleChoiceViewHolder) convertView.getTag();
			} else {
				viewHolder = new SingleChoiceViewHolder(this);
				convertView = inflater.inflate(R.layout.drop_down_list_item,
						parent, false);
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.category_name);
				convertView.setTag(viewHolder);
			}
		}
		viewHolder.textView.setText(items.get(position).getName());
		// Both branches set the background and the text colour, so a recycled row never keeps a
		// previous highlight.
		if (noSelection || selectedPosition != position) {
			viewHolder.textView.setBackgroundResource(R.drawable.normal);
			viewHolder.textView.setTextColor(resources
					.getColor(R.color.list_text_normal));
		} else {
			viewHolder.textView.setTextColor(resources
					.getColor(R.color.list_text_color));
			viewHolder.textView.setBackgroundResource(R.drawable.selected);
		}
		return convertView;
	}

}
