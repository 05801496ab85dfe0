/*
 * Handles the response to an address-update request for MineApiClient and forwards the outcome to
 * the owner's listener. Parsed responses use 123 as the trailing code. Network failures are passed
 * on and logged, and success carries no data.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

final class AddressUpdateCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    AddressUpdateCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 119);
        Log.e("https://shop.example/mobile/buyer_address_update.htm", msg);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            // -100 reports exception 0, 100 reports success with a null result, and any other code
            // returns silently. JSON that will not parse, or a non-numeric code, falls to the
            // catch and reports 808.
            switch (Integer.valueOf(ApiClient.getResultCode(json))) {
                case -100:
                    owner.listener.onException(0, 123);
                    return;
                case 100:
                    owner.listener.onSuccess(null, 123);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            owner.listener.onException(808, 123);
        }
    }
}
