/*
 * Reads a commodity's specifications. On code 100, JsonParser.parseSpecs builds a list of
 * CommoditySpec that goes to the ApiClient callback with the constant 111. Transport failures are
 * only logged and toasted.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.pojo.CommoditySpec;
import com.solnotec.util.ToastHelper;
import com.solnotec.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

final class CommoditySpecCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	CommoditySpecCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		Log.e("https://www.shop.example/mobile/goods_specs.htm",
				response);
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
			case 100:
				ArrayList<CommoditySpec> specs = JsonParser.parseSpecs(json);
				this.request.callback.onSuccess(
						specs, 111);
				return;
			}
		} catch (Exception e) {
			// Any exception, including a non-numeric code, reports 808; numeric codes other than
			// 100 end with no callback call at all.
			this.request.callback.onException(808,
					111);
			e.printStackTrace();
		}
	}

	final ApiClient request;
}
