/*
 * Fetches one commodity's details. A result code of "100" fills a new CommodityDetail from the
 * response object and hands it to the ApiClient callback with the constant 105. Any other code
 * reports exception 0, and a JSON error reports 808. Transport failures pass straight to the
 * callback's onFailure, with no toast or log.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.pojo.CommodityDetail;

import org.json.JSONException;
import org.json.JSONObject;

final class CommodityDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	CommodityDetailCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				105);		
	}

	@Override
	public final void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<String> info) {
		try {
			JSONObject json = new JSONObject(
					info.result);
			String code = this.request.getResultCode(json);
			if (code.equals("100")) {
				CommodityDetail detail = new CommodityDetail();
				detail.fromJson(json);
				this.request.callback.onSuccess(detail, 105);
			} else {
				this.request.callback.onException(0, 105);
			}
		} catch (JSONException e) {
			this.request.callback.onException(808, 105);
			e.printStackTrace();
		}
	}

	final ApiClient request;
}
