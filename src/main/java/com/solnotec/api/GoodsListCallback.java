/*
 * Loads a page of goods and logs every response body first. Code "100" yields a map whose
 * "totalPage" is an Integer and whose "data" comes from JsonParser.parseCommodities, sent with the
 * constant 144. Other codes report exception 0, and JSON errors report 808. Transport failures go
 * to the callback's onFailure.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.util.JsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class GoodsListCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	GoodsListCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				144);
	}

	@Override
	public final void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<String> info) {
		try {
			Log.e("===商品列表===", info.result);
			JSONObject json = new JSONObject(
					info.result);
			String code = this.request.getResultCode(json);
			if (code.equals("100")) {
				HashMap map = new HashMap();
				// The text "3" becomes 3, but text that is not a plain integer throws
				// NumberFormatException, which the JSONException catch does not take.
				map.put("totalPage", Integer.valueOf(json
						.getString("totalPage")));
				map.put("data", JsonParser.parseCommodities(json));
				this.request.callback.onSuccess(
						map, 144);
			} else {
				this.request.callback.onException(0,
						144);
			}
		} catch (JSONException e) {
			this.request.callback.onException(808,
					144);
			e.printStackTrace();
		}
	}

	final ApiClient request;
}
