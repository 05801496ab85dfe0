/*
 * Runs a goods query with the constant 127. Code "100" gives the callback a map of the Integer
 * "totalPage" and the list from JsonParser.parseCommodities. Other codes report exception 0, and
 * JSON errors report 808. Transport failures reach onFailure directly.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.util.JsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class QueryGoodsListCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	QueryGoodsListCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				127);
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
				// getString also accepts a JSON number, so a totalPage of 7 is read as "7" and
				// parsed back to the Integer 7.
				map.put("totalPage", Integer.valueOf(json
						.getString("totalPage")));
				map.put("data", JsonParser.parseCommodities(json));
				this.request.callback.onSuccess(
						map, 127);
			} else {
				this.request.callback.onException(0,
						127);
			}
		} catch (JSONException e) {
			this.request.callback.onException(808,
					127);
			e.printStackTrace();
		}
	}

	final ApiClient request;
}
