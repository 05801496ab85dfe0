/*
 * Processes a recharge with the constant 153. Code 100 toasts a success message and reports a null
 * success. Every other numeric code is itself passed on as the exception code. Parse errors give
 * 808, and transport failures go to onFailure with a network-error toast.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class RechargeCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	RechargeCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				153);
		ToastHelper.getInstance(this.request.context).showShortText("网络异常");
	}

	@Override
	public final void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(
					responseInfo.result);
			String code = this.request.getResultCode(json);
			switch (Integer.valueOf(code).intValue()) {
			default:
				// For example, a code of "-200" reaches the callback as onException(-200, 153).
				this.request.callback.onException(
						Integer.valueOf(code).intValue(),
						153);
				break;
			case 100:
				ToastHelper.getInstance(this.request.context).showShortText("充值成功");
				this.request.callback.onSuccess(
						null, 153);
			}
		} catch (Exception e) {
			this.request.callback.onException(808,
					153);
		}
	}

	final ApiClient request;
}
