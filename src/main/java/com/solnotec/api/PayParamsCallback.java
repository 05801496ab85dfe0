/*
 * Extracts the "pay_params" object from a successful response and passes it to the owner's wxPay.
 * The listener is not called on any path: network failures are ignored, and JSON errors are only
 * printed.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class PayParamsCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    PayParamsCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg){}

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            // Only JSONException is caught. A code-100 response without "pay_params" returns
            // without calling wxPay.
            switch (Integer.valueOf(ApiClient.getResultCode(json))) {
                case 100:
                    if (json.has("pay_params")) {
                        JSONObject cardJson = json.getJSONObject("pay_params");
                        owner.wxPay(cardJson);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
