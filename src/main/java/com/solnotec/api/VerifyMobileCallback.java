/*
 * Handles a reply for request id 107 from the owning MineApiClient and forwards network failures
 * to the listener unchanged, with no toast. A parsed code of 100 reports a success with no data,
 * and -200 reports a local error. Every other code, including other negative ones, produces no
 * listener call.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

final class VerifyMobileCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    VerifyMobileCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 107);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        // The listener calls are inside the try, so an exception from one of them also sends
        // onException(808, 107).
        try {
            JSONObject json = new JSONObject(respnse.result);
            // -200 is mapped to local code 811. Any code other than -200 or 100 returns without
            // calling the listener.
            switch (Integer.valueOf(ApiClient.getResultCode(json))) {
                case -200:
                    owner.listener.onException(811, 107);
                    return;
                case 100:
                    owner.listener.onSuccess(null, 107);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // A missing or non-numeric code reports 808.
            owner.listener.onException(808, 107);
            e.printStackTrace();
        }
    }
}
