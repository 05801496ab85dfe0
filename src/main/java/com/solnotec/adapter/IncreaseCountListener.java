/*
 * Raises a cart commodity's count by one while it is below the maximum inventory, then redraws the
 * list and asks the owner to sync the change as an increase. At the limit it only shows a toast
 * naming the maximum stock.
 */
package com.solnotec.adapter;

import android.view.View;

import com.solnotec.pojo.ShopCartCommodity;
import com.solnotec.util.ToastHelper;

/**
 * 增加商品数量按钮监听器
 * 
 */
final class IncreaseCountListener implements View.OnClickListener {
	
	final StoreCommodityAdapter owner;
	private final ShopCartCommodity commodity;

	IncreaseCountListener(StoreCommodityAdapter owner, ShopCartCommodity commodity) {
		this.owner = owner;
		this.commodity = commodity;
	}

	@Override
	public final void onClick(View v) {
		// The comparison is strict: with a stock of 5, counts up to 5 can be reached, and a click
		// at 5 shows the toast instead.
		if (commodity.getMaxInventory() > commodity.getBuyCount()) {
			commodity.setBuyCount(commodity.getBuyCount() + 1);
			owner.notifyDataSetChanged();
			owner.adjustCount(commodity, true);
		} else {
			ToastHelper.getInstance(owner.context).showShortText("最大库存为"+commodity.getMaxInventory());
		}
	}

}
