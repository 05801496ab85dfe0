/*
 * Reports the app-version check to the ApiClient callback with the constant 136. Code 100 builds
 * an AppVersion from the whole response object, and any other numeric code reports exception 0 and
 * toasts the server's "msg". Transport failures go to the callback's onFailure and also show a
 * network-error toast.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.pojo.AppVersion;
import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class AppInfoCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	AppInfoCallback(ApiClient apiClient) {
		this.request = apiClient;
	}

	@Override
	public final void onFailure(HttpException exception, String response) {
		this.request.callback.onFailure(exception, response,
				136);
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
			// Although written first, default matches only codes other than 100, and its break
			// keeps it out of the success branch.
			default:
				// A missing "msg" shows an empty toast, so the callback hears of the error once.
				this.request.callback.onException(0, 136);
				ToastHelper.getInstance(this.request.context).showShortText(json
						.optString("msg"));
				break;
			case 100:
				this.request.callback.onSuccess(
						new AppVersion(json), 136);
				break;
			}
		} catch (JSONException e) {
			// Only JSON errors are caught here, so a code that Integer.valueOf cannot parse throws
			// out of onSuccess instead of reporting 808.
			this.request.callback.onException(808, 136);
		}
	}

	final ApiClient request;
}
