/*
 * On code 100 it returns a map with "totalPage" and with "data" from JsonParser.parseOrders,
 * tagged with the constant 119. Code -100 reports exception 0. Any exception, including a
 * non-numeric code, reports 808. Transport failures go to onFailure and are logged.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.util.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 订单分页列表接口
 * 
 */
final class OrderListCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	OrderListCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				119);
		Log.e("https://www.shop.example/mobile/buyer/order_list.htm",
				response);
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
				// Unlike the commodity lists, totalPage stays the String from getString here, so
				// whoever reads the map must parse it.
				map.put("totalPage", json
						.getString("totalPage"));
				map.put("data", JsonParser.parseOrders(json));
				this.request.callback.onSuccess(
						map, 119);
				break;
			case -100:
				this.request.callback.onException(0,
						119);
			}
		} catch (Exception e) {
			this.request.callback.onException(808,
					119);
		}

	}

	final ApiClient request;
}
