package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.f;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class SimpleResultCallback extends d<String> {
    final ApiClient2 owner;

    SimpleResultCallback(ApiClient2 owner) {
        this.owner = owner;
    }

    @Override
    public final void a(HttpException error, String msg) {
        // A network failure only shows a toast. The listener is not called.
        ToastHelper.getInstance(owner.context).showShortText("网络异常");
    }

    @Override
    public final void a(f<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.a);
            // Reads code directly instead of through ApiClient.getResultCode.
            switch (Integer.valueOf(json.getString("code"))) {
                case 100:
                    owner.listener.onSuccess(null, 133);
                    return;
                // Non-100 codes show the server msg without telling the listener.
                default:
                    ToastHelper.getInstance(owner.context).showShortText(json.getString("msg"));
                    return;
            }
        } catch (Exception e) {
            // Parse errors report request id 0.
            owner.listener.onException(808, 0);
        }
    }
}
