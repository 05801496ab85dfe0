/*
 * Handles a paged commodity response with the constant 140. Result "100" yields a map with
 * "totalPage" parsed to Integer and "data" built by JsonParser.parseCommodities. Every other
 * result reports exception 0, and unparsable JSON reports 808. Network failures are forwarded to
 * onFailure unchanged.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.util.JsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class PagedListCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	PagedListCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				140);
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
				// A missing "totalPage" throws JSONException and reports 808, so no map without a
				// page count ever reaches the callback.
				map.put("totalPage", Integer.valueOf(json
						.getString("totalPage")));
				map.put("data", JsonParser.parseCommodities(json));
				this.request.callback.onSuccess(
						map, 140);
			} else {
				this.request.callback.onException(0,
						140);
			}
		} catch (JSONException e) {
			this.request.callback.onException(808,
					140);
			e.printStackTrace();
		}
	}

	final ApiClient request;
}
