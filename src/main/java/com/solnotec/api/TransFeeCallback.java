/*
 * Queries a freight charge. Parsing, reading the result code and taking "trans_information" all
 * happen first, and any failure there reports 808 and returns. After that, code 100 builds a
 * ShippingFee from that nested object with the constant 110, while -100 reports 0.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.pojo.ShippingFee;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

/**
 * 运费查询
 * 
 */
final class TransFeeCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	TransFeeCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				110);
		Log.e("https://www.shop.example/mobile/goods_trans_fee.htm",
				response);
		ToastHelper.getInstance(this.request.context).showShortText("网络异常");
	}

	@Override
	public final void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<String> info) {
		String code;
		JSONObject json;
		try {
			json = new JSONObject(
					info.result);
			code = this.request.getResultCode(json);
			// From here on, json holds the nested object that ShippingFee is built from, not the
			// whole response.
			json = json
					.getJSONObject("trans_information");
		} catch (Exception e) {
			this.request.callback.onException(808,
					110);
			e.printStackTrace();
			return;
		}
		// This switch is outside the try, so a non-numeric code throws NumberFormatException to
		// the caller instead of reporting 808.
		switch (Integer.valueOf(code).intValue()) {
		case 100:
			ShippingFee fee = new ShippingFee(
					json);
			this.request.callback.onSuccess(
					fee, 110);
			return;
		case -100:
			this.request.callback.onException(0,
					110);
			return;
		}
	}

	final ApiClient request;
}
