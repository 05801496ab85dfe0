/*
 * Handles the spec panel's buttons. Confirm adds the goods to the cart with the chosen specs and
 * quantity. The minus and plus buttons change quantity within its bounds and show it in
 * specCountText.
 */
package com.solnotec.activity.commodity;

import android.view.View;

import com.solnotec.R;
import com.solnotec.util.ToastHelper;

final class QuantityClickListener implements View.OnClickListener {

	final CommodityDetailActivity activity;

	private QuantityClickListener(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	// 供外部类创建实例
	QuantityClickListener(CommodityDetailActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.spec_confirm:
			// With no specAdapter, null is sent in place of the selected specs.
			activity.mSolnotecService.addToCart(this.activity.goodsId,
					this.activity.specAdapter != null ? this.activity.specAdapter
							.getSelectedSpecs() : null, this.activity.quantity,
					this.activity.source, this.activity.utype);
			break;
		case R.id.quantity_decrease:
			// Quantity never drops below 1.
			if (this.activity.quantity >= 2) {
				activity.quantity = (activity.quantity - 1);
				this.activity.specCountText
						.setText(this.activity.quantity + "");
			}
			break;
		case R.id.quantity_increase:
			// The brace-less if guards the whole if-else below, so nothing happens once quantity
			// reaches inventory. Example with inventory 5 and a limit of 3: at quantity 3, a toast
			// reports the limit instead of going to 4. A limit of 0 skips the limit check.
			if (this.activity.quantity < this.activity.inventory)
				if (activity.detail.getLimit() != 0
						&& activity.quantity == activity.detail.getLimit()) {
					ToastHelper
							.getInstance(CommodityDetailActivity.mContext)
							.showShortText(
									"该商品每人限购" + activity.quantity
											+ "件");
				} else {
					activity.quantity = (activity.quantity + 1);
					this.activity.specCountText
							.setText(this.activity.quantity + "");
				}
		}
	}
}
