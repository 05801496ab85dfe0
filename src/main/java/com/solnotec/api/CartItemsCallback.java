/*
 * Loads the cart with the constant 114 on every callback call. On code 100,
 * JsonParser.parseCartItems turns the response into a list of CartItem that goes to the ApiClient
 * callback, and code -100 reports exception 0. Transport failures are only logged and toasted and
 * never reach the callback.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.pojo.CartItem;
import com.solnotec.util.ToastHelper;
import com.solnotec.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class CartItemsCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	CartItemsCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		Log.e("https://www.shop.example/mobile/goods_cart1.htm",
				response);
		ToastHelper.getInstance(this.request.context).showShortText("网络异常");
	}

	@Override
	public final void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<String> info) {
		try {
			JSONObject json = new JSONObject(
					info.result);
			String code = this.request.getResultCode(json);
			switch (Integer.valueOf(code).intValue()) {
			case 100:
				ArrayList<CartItem> cartItems = JsonParser
						.parseCartItems(json);
				this.request.callback.onSuccess(
						cartItems, 114);
				return;
			case -100:
				this.request.callback.onException(0,
						114);
			}
		} catch (JSONException e) {
			// A malformed body reports 808, while a numeric code other than 100 or -100 leaves the
			// switch without any callback call.
			e.printStackTrace();
			this.request.callback.onException(808,
					114);
		}
	}
	final ApiClient request;
}
