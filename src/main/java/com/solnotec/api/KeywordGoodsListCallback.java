/*
 * Runs the keyword goods search with the constant 122. Result "100" sends the callback a map
 * holding an Integer "totalPage" and the commodities parsed by JsonParser.parseCommodities. Any
 * other result reports exception 0, and malformed JSON reports 808. Transport failures pass to
 * onFailure unchanged.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.util.JsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class KeywordGoodsListCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	KeywordGoodsListCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				122);

	}

	@Override
	public final void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<String> info) {
		try {
			JSONObject json = new JSONObject(
					info.result);
			String code = this.request.getResultCode(json);
			if (code.equals("100")) {
				HashMap map = new HashMap();
				// totalPage is read as text and then parsed, so "12" becomes 12, while text such
				// as "12.0" throws NumberFormatException outside the catch.
				map.put("totalPage", Integer.valueOf(json
						.getString("totalPage")));
				map.put("data", JsonParser.parseCommodities(json));
				this.request.callback.onSuccess(
						map, 122);
			} else {
				this.request.callback.onException(0,
						122);
			}
		} catch (JSONException e) {
			this.request.callback.onException(808,
					122);
			e.printStackTrace();
		}
	}

	final ApiClient request;
}
