/*
 * Lowers a cart commodity's count by one per click, then redraws the list and asks the owner to
 * sync the change as a decrease. At a count of one it only shows a toast asking the user to
 * long-press to delete the item. At zero it does nothing.
 */
package com.solnotec.adapter;

import android.view.View;

import com.solnotec.pojo.ShopCartCommodity;
import com.solnotec.util.ToastHelper;

/**
 * 减少商品数量按钮监听器
 * 
 */
final class DecreaseCountListener implements View.OnClickListener {
	
	final StoreCommodityAdapter owner;
	private final ShopCartCommodity commodity;

	DecreaseCountListener(StoreCommodityAdapter owner, ShopCartCommodity commodity) {
		this.owner = owner;
		this.commodity = commodity;
	}

	@Override
	public final void onClick(View v) {
		if (commodity.getBuyCount() != 0) {
			if (commodity.getBuyCount()==1) {
				ToastHelper.getInstance(owner.context).showShortText("长按可删除购物车中当前的商品！");
			} else {
				// The local count drops first, for example from 3 to 2, and adjustCount is then
				// told that the change was a decrease.
				commodity.setBuyCount(commodity.getBuyCount()-1);
				owner.adjustCount(commodity, false);
				owner.notifyDataSetChanged();
			}
		}
	}

}
