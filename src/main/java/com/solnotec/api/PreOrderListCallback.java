/*
 * Loads preorder items with the constant 115. Code 100 gives a list of PreOrderCommodity from
 * JsonParser.parsePreOrders. Code -100 reports 0, and -300 toasts the first element of the "msg"
 * array and also reports 0. Transport failures are only logged and toasted.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.pojo.PreOrderCommodity;
import com.solnotec.util.ToastHelper;
import com.solnotec.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

final class PreOrderListCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	PreOrderListCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		Log.e(
				"https://www.shop.example/mobile/get_preorder_list.htm",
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
				ArrayList<PreOrderCommodity> preOrders = JsonParser
						.parsePreOrders(json);
				this.request.callback.onSuccess(
						preOrders, 115);
				return;
			case -100:
				this.request.callback.onException(0,
						115);
				return;
			case -300:
				// Here "msg" must be a non-empty JSON array. If it is a plain string or an empty
				// array, getJSONArray or getString throws and the catch reports 808 without a
				// toast.
				ToastHelper.getInstance(this.request.context).showShortText(
						json.getJSONArray("msg").getString(0));
				this.request.callback.onException(0,
						115);
			}
		} catch (Exception e) {
			this.request.callback.onException(808,
					115);
		}
	}
	
	final ApiClient request;
}
