package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.pojo.SuperCategory;
import com.solnotec.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads top-level categories with the constant 101. Result "100" sends the list from
 * JsonParser.parseSuperCategories to the callback. Any other result reports exception 0, and a
 * JSON error reports 808. Network failures are passed on to onFailure unchanged.
 */
final class SuperCategoryCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	SuperCategoryCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				101);
	}

	@Override
	public final void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<String> info) {
		try {
			JSONObject json = new JSONObject(
					info.result);
			String code = this.request.getResultCode(json);
			// Success needs the exact text "100"; for example, "-100" or "200" both go to the else
			// branch and report 0.
			if (code.equals("100")) {
				ArrayList<SuperCategory> superCatefories = JsonParser
						.parseSuperCategories(json);
				this.request.callback.onSuccess(
						superCatefories, 101);
			} else {
				this.request.callback.onException(0,
						101);
			}
		} catch (JSONException e) {
			this.request.callback.onException(808,
					101);
			e.printStackTrace();
		}
	}
	
	final ApiClient request;
}
