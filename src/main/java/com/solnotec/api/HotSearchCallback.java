/*
 * Fetches hot search terms. On code 100 the "hot_searching" text is split on commas, and the
 * String array goes to the callback with the constant 124. Code -100 reports exception 0, and any
 * exception reports 808. Transport failures go to onFailure and are logged.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

final class HotSearchCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
	HotSearchCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				124);
		Log.e("https://www.shop.example/mobile/hot_searching.htm",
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
				// "a,b,c" splits into three terms, but String.split drops trailing empty strings,
				// so "a,b," gives only two.
				String hotSearch = json
						.getString("hot_searching");
				this.request.callback.onSuccess(
						hotSearch.split(","), 124);
				return;
			case -100:
				this.request.callback.onException(0,
						124);
				return;
			default:
			}
		} catch (Exception e) {
			this.request.callback.onException(808,
					124);
			return;
		}
	}

	final ApiClient request;
}
