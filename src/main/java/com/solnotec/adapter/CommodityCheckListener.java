/*
 * Toggles one cart commodity's selection on click. It then recomputes the owner's all-selected
 * flag through checkAllSelected and tells the select listener that the cart changed.
 */
package com.solnotec.adapter;

import android.view.View;

import com.solnotec.pojo.ShopCartCommodity;

/**
 * 选中商品按钮监听器
 * 
 */
final class CommodityCheckListener implements View.OnClickListener {
	
	final StoreCommodityAdapter owner;
	private final ShopCartCommodity commodity;

	CommodityCheckListener(StoreCommodityAdapter owner, ShopCartCommodity commodity) {
		this.owner = owner;
		this.commodity = commodity;
	}

	@Override
	public final void onClick(View v) {
		commodity.setSelect(!commodity.isSelect());
		// The flag is refreshed after the toggle, so it reflects the new state before the listener
		// reacts.
		owner.allSelected = owner.checkAllSelected();
		owner.selectListener.onCartChanged();
	}

}
