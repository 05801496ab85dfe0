/*
 * Applies a category picked in the group-buy category grid. It highlights that cell, sets the
 * confirm button to its unpressed style, closes the popup and reloads goods for the selected tab
 * and the picked category.
 */
package com.solnotec.activity.commodity;

import android.view.View;
import android.widget.AdapterView;

import com.solnotec.R;

final class OptionItemClickListener implements AdapterView.OnItemClickListener {

	final GroupBuyActivity activity;

	OptionItemClickListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// A click on the already highlighted cell does nothing. A click counts when the position
		// differs, or when no single cell was picked (allSelected).
		if ((position != this.activity.categoryGridAdapter
				.getSelectedPosition())
				|| (this.activity.categoryGridAdapter.allSelected)) {
			this.activity.confirmButton
					.setBackgroundResource(R.drawable.coupon_item_use_bg);
			this.activity.confirmButton.setTextColor(this.activity.res
					.getColor(R.color.yellow_D));
			this.activity.categoryGridAdapter.setAllSelected(false);
			this.activity.categoryGridAdapter.setSelectedPosition(position);

			this.activity.categoryGridAdapter.notifyDataSetChanged();

			this.activity.filterPopup.dismiss();
			// goodsType is taken from the tab shown now, which can differ from the tab goods were
			// last loaded for.
			this.activity.goodsType = this.activity.groupTypes[this.activity.groupTypeAdapter
					.getSelectedIndex()];

			if(this.activity.categoryGridAdapter.allSelected) {
				this.activity.categoryId = "0";
			} else {				
				// The class id of the clicked item in the grid's current list becomes categoryId.
				this.activity.categoryId = this.activity.categoryGridAdapter
						.getItems().get(position).getClsId();
			}

			this.activity.reloadGoods();
		}
	}
}
