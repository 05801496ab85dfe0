/*
 * Handles a paged commodity response with the constant 104. Code "100" sends a map with an Integer
 * "totalPage" and the commodity list from JsonParser.parseCommodities. Other codes report
 * exception 0, and JSON errors report 808. Transport failures go directly to onFailure.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.util.JsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class PagedDataCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	PagedDataCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				104);
	}

	@Override
	public final void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<String> info) {
		try {
			JSONObject json = new JSONObject(
					info.result);
			String code = this.request.getResultCode(json);
			// The code is compared as text, so only exactly "100" counts as success; "-100" or any
			// other value reports 0.
			if (code.equals("100")) {
				HashMap map = new HashMap();
				map.put("totalPage", Integer.valueOf(json
						.getString("totalPage")));
				map.put("data", JsonParser.parseCommodities(json));
				this.request.callback.onSuccess(
						map, 104);
			} else {
				this.request.callback.onException(0,
						104);
			}
		} catch (JSONException e) {
			this.request.callback.onException(808,
					104);
			e.printStackTrace();
		}
	}

	final ApiClient request;
}
