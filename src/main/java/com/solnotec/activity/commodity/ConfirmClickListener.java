/*
 * Confirms the group-buy filter popup, choosing the whole category list of the selected tab rather
 * than one category.
 */
package com.solnotec.activity.commodity;

import android.view.View;

import com.solnotec.R;

/**
 * 确认按钮点击监听器
 * 
 */
final class ConfirmClickListener implements View.OnClickListener {

	final GroupBuyActivity activity;

	ConfirmClickListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.confirmButton
				.setBackgroundResource(R.drawable.bg_global_button_yellow);
		this.activity.confirmButton.setTextColor(this.activity.res
				.getColor(R.color.btn_textColor));
		this.activity.categoryGridAdapter.setAllSelected(true);

		// A reload is skipped only when goodsType already matches the selected tab's type and
		// categoryId is already "0" (no single category). Otherwise both are reset and goods
		// reload before the popup closes.
		if (this.activity.goodsType
				.equals(this.activity.groupTypes[this.activity.groupTypeAdapter
						.getSelectedIndex()])
				&& this.activity.categoryId.equals("0")) {
			this.activity.filterPopup.dismiss();
		} else {
			this.activity.goodsType = this.activity.groupTypes[this.activity.groupTypeAdapter
					.getSelectedIndex()];
			this.activity.categoryId = "0";
			this.activity.reloadGoods();
			this.activity.filterPopup.dismiss();
		}
	}
}
