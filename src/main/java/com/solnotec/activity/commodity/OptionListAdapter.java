/*
 * Backs the category grid in the group-buy popup with a list of CategoryRef labels that callers
 * swap through setItems. Selection lives in two fields: allSelected true means no single cell is
 * picked, and otherwise selectedPosition names the highlighted cell. The setters never redraw, so
 * the listeners that change these fields call notifyDataSetChanged themselves.
 */
package com.solnotec.activity.commodity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.pojo.CategoryRef;

import java.util.ArrayList;

/**
 * 选项列表适配器
 * 
 */
final class OptionListAdapter extends BaseAdapter {
	final GroupBuyActivity activity;

	private ArrayList<CategoryRef> items;

	/**
	 * Read only when allSelected is false. setItems does not reset it; GroupBuyMenuClickListener
	 * sets allSelected on a tab change so the old position is not highlighted in the new list.
	 */
	private int selectedPosition;

	/**
	 * Starts true, so the grid first draws with no cell highlighted.
	 */
	boolean allSelected = true;

	public OptionListAdapter(GroupBuyActivity activity,
			ArrayList<CategoryRef> items) {
		this.activity = activity;
		this.items = items;
	}

	private boolean isAllSelected() {
		return this.allSelected;
	}

	public int getSelectedPosition() {
		return this.selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Replaces the list reference as given, without redrawing.
	 */
	public void setItems(ArrayList<CategoryRef> items) {
		this.items = items;
	}

	public void setAllSelected(boolean allSelected) {
		this.allSelected = allSelected;
	}

	public ArrayList<CategoryRef> getItems() {
		return this.items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionListHolder holder = null;

		// A recycled view reuses the holder in its tag; otherwise a view is inflated from
		// item_class_label.
		if (position >= 0 && position < getCount()) {
			if (convertView != null) {
				holder = (OptionListHolder) convertView.getTag();
			} else {
				holder = new OptionListHolder(this);
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_class_label, parent, false);
				holder.label = (TextView) convertView
						.findViewById(R.id.tv_item_class_label);
				convertView.setTag(holder);
			}
		}

		holder.label.setText(items.get(position)
				.getClassName());

		// The highlighted cell gets the yellow button background with btn_textColor. Every other
		// cell gets coupon_item_use_bg with yellow_D text, the same pair the confirm button
		// switches between.
		if (!this.allSelected && selectedPosition == position) {
			holder.label.setTextColor(activity.res
					.getColor(R.color.btn_textColor));
			holder.label
					.setBackgroundResource(R.drawable.bg_global_button_yellow);
		} else {
			holder.label.setBackgroundResource(R.drawable.coupon_item_use_bg);
			holder.label.setTextColor(activity.res
					.getColor(R.color.yellow_D));
		}

		return convertView;
	}
}
