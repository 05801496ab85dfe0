/*
 * Turns the add-to-cart response into calls on the ApiClient's callback, and every call carries
 * the constant 113. Code 100 gives a null success, while -100 and -300 give exceptions 0 and 814.
 * Unreadable JSON or a non-numeric code gives 808, because the catch takes any Exception,
 * including the NumberFormatException from Integer.valueOf.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class AddToCartCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	AddToCartCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		// A transport failure is only logged and shown as a network-error toast; the ApiClient
		// callback is not called.
		Log.e("https://www.shop.example/mobile/add_to_cart.htm",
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
				this.request.callback.onSuccess(
						null, 113);
				return;
			case -100:
				this.request.callback.onException(0,
						113);
				return;
			case -300:
				this.request.callback.onException(814,
						113);
			}
		} catch (Exception e) {
			this.request.callback.onException(808,
					113);
		}
	}

	final ApiClient request;
}
