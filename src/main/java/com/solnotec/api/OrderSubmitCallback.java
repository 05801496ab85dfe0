/*
 * Submits an order. On code 100 it sends a map holding the response's "order_id" and "total_mount"
 * strings with the constant 117. Code -100 reports 0, and any exception reports 808. Transport
 * failures reach onFailure and are also logged and toasted.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.util.ToastHelper;

import java.util.HashMap;

import org.json.JSONObject;

final class OrderSubmitCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	OrderSubmitCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				117);
		Log.e("https://www.shop.example/mobile/goods_cart3.htm",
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
				HashMap map = new HashMap();
				// Both keys are read before onSuccess runs, so if either one is missing, getString
				// throws and the caller gets 808 instead of a partial map.
				map.put("order_id",
						json.getString("order_id"));
				map.put("total_mount",
						json.getString("total_mount"));
				this.request.callback.onSuccess(
						map, 117);
				break;
			case -100:
				this.request.callback.onException(0,
						117);
			}
		} catch (Exception e) {
			this.request.callback.onException(808,
					117);
		}
	}

	final ApiClient request;
}
