/*
 * Forwards the response to a mobile-binding code request to the owner's listener, with 146 as the
 * trailing code. Only result code 100 reaches the listener as a success, with no data, and other
 * parsed codes are dropped.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

final class BindMobileCodeCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    BindMobileCodeCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 146);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            // The raw body is logged at error level before the code is read, so every body that
            // parses as JSON is logged, whatever its result code.
            Log.e("====updatebindmobilecode====", respnse.result);
            switch (Integer.valueOf(ApiClient.getResultCode(json))) {
                case 100:
                    owner.listener.onSuccess(null, 146);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // Reached when the body is not JSON or the code is not numeric. The stack trace is
            // printed after the listener has been told.
            owner.listener.onException(808, 146);
            e.printStackTrace();
        }
    }
}
