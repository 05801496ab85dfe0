/*
 * Handles the response to removing a favorite. Code 100 notifies the listener with 133 and no
 * data, and any other code only shows the server's "msg" as a toast. Network failures only show a
 * fixed toast and are not forwarded to the listener.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class RemoveFavoriteCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    RemoveFavoriteCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        ToastHelper.getInstance(owner.context).showShortText("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            // Reads "code" directly. A missing or non-numeric code lands in the catch, which
            // reports 808 with a trailing 0.
            switch (Integer.valueOf(json.getString("code"))) {
                case 100:
                    owner.listener.onSuccess(null, 133);
                    return;
                default:
                    // If "msg" is absent, getString throws and the catch reports 808.
                    ToastHelper.getInstance(owner.context).showShortText(json.getString("msg"));
                    return;
            }
        } catch (Exception e) {
            owner.listener.onException(808, 0);
        }
    }
}
