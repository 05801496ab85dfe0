package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.pojo.Region;
import com.solnotec.util.ToastHelper;
import com.solnotec.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Loads specialty-mall regions with the constant 142. Code 100 turns the response into a list of
 * Region through JsonParser.parseAreas. Code -100 reports exception 0, and any exception reports
 * 808. Transport failures go to onFailure and show a network-error toast.
 */
final class SpecialtyMallsCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	SpecialtyMallsCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				142);
		ToastHelper.getInstance(this.request.context).showShortText("网络异常");
	}

	@Override
	public final void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<String> info) {
		try {
			JSONObject json = new JSONObject(
					info.result);
			String code = this.request.getResultCode(json);
			switch (Integer.valueOf(code).intValue()) {
			// Only 100 and -100 are handled; other numeric codes leave the switch without any
			// callback call.
			case 100:
				ArrayList<Region> regions = JsonParser.parseAreas(json);
				this.request.callback.onSuccess(
						regions, 142);
				return;
			case -100:
				this.request.callback.onException(0,
						142);
			}
		} catch (Exception e) {
			this.request.callback.onException(808,
					142);
		}
	}

	final ApiClient request;
}
