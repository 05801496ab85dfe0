/*
 * Lists four fixed sort choices from activity.sortLabels, which needs at least four entries. The
 * selected choice is coloured bright_yellow and the rest unselectedColor.
 */
package com.solnotec.activity.commodity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.util.DensityUtils;

final class SortOptionAdapter extends BaseAdapter {
	/**
	 * Option 2 starts selected.
	 */
	private int selectedIndex = 2;

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	final LocalCommodityActivity activity;

	SortOptionAdapter(LocalCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh TextView is built on every call; convertView is ignored.
		TextView item = new TextView(activity);
		int padding = DensityUtils.dip2px(LocalCommodityActivity.mContext, 20.0F);
		// The sides get dip2px of 20, and the top and bottom get half of that.
		item.setPadding(padding, padding / 2, padding, padding / 2);
		item.setText(activity.sortLabels[position]);
		item.setTextColor((position == this.selectedIndex) ? activity.res
				.getColor(R.color.bright_yellow) : activity.unselectedColor);
		return item;
	}
}
