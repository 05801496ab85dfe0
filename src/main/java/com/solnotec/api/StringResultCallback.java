/*
 * Forwards the raw result code of a reply, as a string, to ApiClient's callback under tag 132
 * without judging it, so the caller decides what each code means.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class StringResultCallback extends RequestCallBack<String> {
    final ApiClient parent;

    StringResultCallback(ApiClient apiClient) {
        parent = apiClient;
    }

    @Override
    public final void onFailure(HttpException exception, String message) {
        parent.callback.onFailure(exception, message, 132);
        ToastHelper.getInstance(parent.context).showShortText("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            parent.callback.onSuccess(ApiClient.getResultCode(json), 132);
        } catch (Exception e) {
        	// Any exception thrown in the try, including one from the callback's own onSuccess,
        	// becomes exception code 808.
        	parent.callback.onException(808, 132);
        }
    }
}
