/*
 * Receives the reply to a transport-fee request by city id. A network failure is logged and shown
 * as a short toast.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.util.ToastHelper;

final class TransFeeByCityIdCallback extends RequestCallBack<String> {
    /**
     * Used only for its context, which builds the toast on failure.
     */
    final ApiClient parent;

    TransFeeByCityIdCallback(ApiClient apiClient) {
        parent = apiClient;
    }

    @Override
    public final void onFailure(HttpException exception, String message) {
        Log.e("https://www.shop.example/mobile/goods_trans_fee.htm", message);
        ToastHelper.getInstance(parent.context).showShortText("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
    }
}
