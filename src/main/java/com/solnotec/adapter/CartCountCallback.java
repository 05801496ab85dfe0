/*
 * Handles the server reply to a cart count change for one commodity whose buy count the caller has
 * already changed locally. On code 100 it stores the returned total price and notifies the owner's
 * select listener. A failed request, code -100 or a reply that cannot be parsed undoes the local
 * change and also notifies. Any other code leaves the count and price as they are.
 */
package com.solnotec.adapter;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.R;
import com.solnotec.pojo.ShopCartCommodity;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class CartCountCallback extends RequestCallBack<String> {

	final StoreCommodityAdapter owner;
	/**
	 * True when the request followed a +1 step, so rollback subtracts one. False means it followed
	 * a -1 step.
	 */
	private final boolean isIncrease;
	private final ShopCartCommodity commodity;

	CartCountCallback(StoreCommodityAdapter owner, boolean isIncrease,
			ShopCartCommodity commodity) {
		this.owner = owner;
		this.isIncrease = isIncrease;
		this.commodity = commodity;
	}

	/**
	 * 回退购买数量
	 */
	private void rollbackBuyCount() {
		// Reverses the single step: after an increase a count of 3 goes back to 2, and after a
		// decrease it goes back to 4.
		if (isIncrease) {
			commodity.setBuyCount(commodity.getBuyCount() - 1);
		} else {
			commodity.setBuyCount(commodity.getBuyCount() + 1);
		}
		owner.selectListener.onCartChanged();
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Log.e("====添加购物车失败=====", msg);
		rollbackBuyCount();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> data) {
		Log.e("====添加购物车返回值=====", data.result);
		try {
			JSONObject jsonObject = new JSONObject(data.result);
			// The code arrives as a string and is parsed here. A non-numeric value throws, which
			// lands in the catch block and rolls the count back.
			int code = Integer.valueOf(jsonObject.getString("code"));
			switch (code) {
			case 100:
				commodity.setTotalPrice(Float.valueOf(jsonObject
						.getString("gc_price")));
				owner.selectListener.onCartChanged();
				break;
			case -100:
				rollbackBuyCount();
				break;
			// Other codes neither update the price nor roll back.
			default:
				break;
			}
		} catch (Exception e) {
			ToastHelper.getInstance(owner.context).showShortResource(
					R.string.tip_server_error);
			e.printStackTrace();
			rollbackBuyCount();
		}
	}
}
