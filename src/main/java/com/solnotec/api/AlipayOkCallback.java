/*
 * Reports the outcome of an Alipay confirmation request to the owner's listener, using 118 as the
 * trailing code on every path. Network failures are forwarded and logged, and a parsed response is
 * routed by its result code.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

final class AlipayOkCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    AlipayOkCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 118);
        Log.e("https://shop.example/mobile/buyer/order_alipay_ok.htm", msg);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            // -100 reports exception 0, 100 reports success with a null result, and other codes
            // return with no call. Bad JSON or a non-numeric code reports 808.
            switch (Integer.valueOf(ApiClient.getResultCode(json))) {
                case -100:
                    owner.listener.onException(0, 118);
                    return;
                case 100:
                    owner.listener.onSuccess(null, 118);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            owner.listener.onException(808, 118);
        }
    }
}
