/*
 * Handles the response to an address-add request made through MineApiClient and turns it into
 * calls on the owner's listener. A transport failure is forwarded and logged. A parsed response is
 * routed by its result code, and code 100 builds a UserAddress from the response's "address"
 * object.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.pojo.UserAddress;

import org.json.JSONObject;

final class AddressAddCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    AddressAddCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 119);
        Log.e("https://shop.example/mobile/buyer_address_add.htm", msg);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            // Integer.valueOf throws on a non-numeric code, which lands in the catch and reports
            // 808. Codes other than -100 and 100 return without any listener call.
            switch (Integer.valueOf(ApiClient.getResultCode(json))) {
                case -100:
                    owner.listener.onException(0, 121);
                    return;
                case 100:
                    UserAddress userAddress = new UserAddress();
                    // getJSONObject throws if "address" is absent, so a code-100 response without
                    // it is reported as exception 808 instead of success.
                    userAddress.fromJson(json.getJSONObject("address"));
                    owner.listener.onSuccess(userAddress, 121);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            owner.listener.onException(808, 121);
        }
    }
}
