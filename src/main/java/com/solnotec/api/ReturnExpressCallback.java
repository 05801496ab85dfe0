/*
 * Handles the reply to submitting return shipping details. Success reports a null result, while
 * failure shows a toast and reports to the listener, with 151 tagging every outcome.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

/**
 * 退货物流填写callback
 * @ClassName: ReturnExpressCallback 
 *
 */
final class ReturnExpressCallback extends RequestCallBack<String> {

	final ApiClient api;

	ReturnExpressCallback(ApiClient api) {
		this.api = api;
	}

	@Override
	public void onFailure(HttpException exception, String desc) {
		api.callback.onFailure(exception, desc, 151);
		Log.e("https://www.shop.example/mobile/goods_cart3.htm", desc);
		ToastHelper.getInstance(api.context).showShortText("网络异常");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject root = new JSONObject(responseInfo.result);
			switch (Integer.valueOf(ApiClient.getResultCode(root))) {
			case 100:
				// Success has no payload, so null is passed as the result.
				api.callback.onSuccess(null, 151);
				break;

			default:
				// Any code other than 100 shows the server's msg text as a toast. If msg is
				// missing, getString throws and the catch reports 808 instead of 0.
				ToastHelper.getInstance(api.context).showShortText(root.getString("msg"));
				api.callback.onException(0, 151);
				break;
			}
		} catch (Exception e) {
			api.callback.onException(808, 151);
		}
	}

}
