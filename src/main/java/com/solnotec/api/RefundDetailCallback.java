/*
 * Handles the refund detail reply. Failures are forwarded and logged, while a parsed body is
 * routed by its code, and every result carries 131.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.pojo.ActionRecord;
import com.solnotec.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 退款详情callback
 * @ClassName: RefundDetailCallback 
 *
 */
final class RefundDetailCallback extends RequestCallBack<String> {

	final ApiClient api;

	RefundDetailCallback(ApiClient api) {
		this.api = api;
	}

	@Override
	public void onFailure(HttpException exception, String desc) {
		api.callback.onFailure(exception, desc, 131);
		Log.e("https://www.shop.example/mobile/buyer/order_refund_detail.htm", desc);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject root = new JSONObject(responseInfo.result);
			// Code 100 gives the action records from parseRefundDetails and -100 gives
			// onException(0, 131); other codes trigger no callback. Missing codes and JSON errors
			// are reported as 808.
			switch (Integer.valueOf(ApiClient.getResultCode(root))) {
			case 100:
				ArrayList<ActionRecord> list = JsonParser.parseRefundDetails(root);
				api.callback.onSuccess(list, 131);
				break;

			case -100:
				api.callback.onException(0, 131);
				break;
			}
		} catch (Exception e) {
			api.callback.onException(808, 131);
		}
	}

}
