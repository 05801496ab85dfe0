/*
 * Loads a page of goods comments and passes 0 as the last argument of every callback call. On code
 * "100" the callback receives a map with "totalPage" as text and "data" from
 * JsonParser.parseCommentList. Other codes toast the server's "msg" and report exception 0.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.util.ToastHelper;
import com.solnotec.util.JsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class GoodsCommentsCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	GoodsCommentsCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response, 0);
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
				// Appending whatever json.get returns turns any JSON type into text, so a number 5
				// is stored as "5".
				map.put("totalPage",
						new StringBuilder().append(json.get("totalPage")).toString());
				map.put("data", JsonParser.parseCommentList(json));
				this.request.callback.onSuccess(
						map, 0);
			} else {
				// getString throws when "msg" is absent, which skips the toast and makes the catch
				// report 808 instead of 0.
				ToastHelper.getInstance(this.request.context).showShortText(json
						.getString("msg"));
				this.request.callback.onException(0, 0);
			}

		} catch (JSONException e) {
			this.request.callback.onException(808, 0);
			e.printStackTrace();
		}
	}

	final ApiClient request;
}
