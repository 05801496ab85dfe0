/*
 * Draws the two tabs of the group-buy filter popup, labelled from groupTypeNames. A tab's position
 * is its index into groupTypes and decides which category list GroupBuyMenuClickListener shows.
 * The selected tab gets bright_yellow text on red; the other gets yellow_D text on yellow.
 */
package com.solnotec.activity.commodity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnotec.R;

/**
 * 选项卡适配器
 * 
 */
final class TabAdapter extends BaseAdapter {
	final GroupBuyActivity activity;
	/**
	 * Starts at 0. GroupBuyMenuClickListener changes it and then calls notifyDataSetChanged.
	 */
	private int selectedIndex;
	
	TabAdapter(GroupBuyActivity activity) {
		this.activity = activity;
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return 2;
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
		TabHolder holder = null;

		// The holder comes from a recycled view's tag, or is built after inflating item_tab.
		if (position >= 0 && position < getCount()) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_tab, parent,
						false);
				holder = new TabHolder(this);
				holder.label = ((TextView) convertView.findViewById(R.id.tv_tab_label));
				holder.indicator = convertView.findViewById(R.id.tab_indicator);
				convertView.setTag(holder);
			} else {
				holder = (TabHolder) convertView.getTag();
			}
		}

		if (position == this.selectedIndex) {
			holder.label.setTextColor(activity.getResources().getColor(R.color.bright_yellow));
			holder.label.setBackgroundColor(activity.getResources().getColor(R.color.red));
		}else {
			holder.label.setTextColor(activity.getResources().getColor(R.color.yellow_D));
			holder.label.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
		}
		
		// The indicator is hidden on every tab, so the selection shows only through the colours.
		holder.indicator.setVisibility(View.GONE);
		holder.label.setText(activity.groupTypeNames[position]);
		return convertView;
	}
}
