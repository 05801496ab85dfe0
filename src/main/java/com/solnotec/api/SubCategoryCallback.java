package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.pojo.SubCategory;
import com.solnotec.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads subcategories with the constant 103. Code "100" passes the list from
 * JsonParser.parseSubCategories to the callback. Any other code reports exception 0, and JSON
 * errors report 808. Transport failures are forwarded to onFailure.
 */
final class SubCategoryCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	SubCategoryCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				103);
	}

	@Override
	public final void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<String> info) {
		try {
			JSONObject json = new JSONObject(
					info.result);
			String code = this.request.getResultCode(json);
			// Comparing the code as text avoids Integer.valueOf, so a non-numeric code lands in
			// the else branch and reports 0 rather than throwing.
			if (code.equals("100")) {
				ArrayList<SubCategory> subCategories = JsonParser
						.parseSubCategories(json);
				this.request.callback.onSuccess(
						subCategories, 103);
			} else {
				this.request.callback.onException(0,
						103);
			}
		} catch (JSONException e) {
			this.request.callback.onException(808,
					103);
			e.printStackTrace();
		}
	}
	final ApiClient request;
}
