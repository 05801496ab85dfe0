package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class AddFavoriteCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    AddFavoriteCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 128);
        Log.e("https://shop.example/mobile/buyer/order_comment.htm", msg);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            switch (Integer.valueOf(ApiClient.getResultCode(json))) {
                // -300 is handled exactly like 100, so the listener sees success for both.
                case -300:
                case 100:
                    owner.listener.onSuccess(null, 128);
                    return;
                default:
                    // The listener is called before the toast. If msg is missing, the toast line
                    // throws and the catch reports 808 as a second exception.
                    owner.listener.onException(0, 128);
                    ToastHelper.getInstance(owner.context).showShortText(json.getString("msg"));
            }
        } catch (Exception e) {
            owner.listener.onException(808, 128);
        }
    }
}
