/*
 * Marks a message as read and reports the result to the owner's listener. Code "100" gives a
 * data-less success with 139. Any other code shows the server's message and reports 809, and a
 * JSON error reports 808.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ReadMessageCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    ReadMessageCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 130);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            // The code is compared as a string, so it must equal "100" exactly to count as
            // success.
            if (ApiClient.getResultCode(json).equals("100")) {
                owner.listener.onSuccess(null, 139);
                return;
            }
            ToastHelper.getInstance(owner.context).showShortText(json.getString("msg"));
            owner.listener.onException(809, 139);
        } catch (JSONException e) {
            owner.listener.onException(808, 139);
            e.printStackTrace();
        }
    }
}
