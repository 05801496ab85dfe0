/*
 * Fetches shipping fees. The response's "fee" array goes to the callback unchanged with the
 * constant 134, and any exception, such as a missing "fee", reports 808.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.util.ToastHelper;

import org.json.JSONArray;
import org.json.JSONObject;

final class ShippingFeeCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	ShippingFeeCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				134);
		ToastHelper.getInstance(this.request.context).showShortText("网络异常");
	}

	@Override
	public final void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<String> info) {
		try {
			JSONObject json = new JSONObject(
					info.result);
			// The result code is read but its value is not used, so whether onSuccess fires
			// depends only on "fee" being present.
			this.request.getResultCode(json);
			JSONArray fees = json.getJSONArray("fee");
			this.request.callback.onSuccess(fees, 134);
		} catch (Exception e) {
			this.request.callback.onException(808,
					134);
		}
	}
	
	final ApiClient request;
}
