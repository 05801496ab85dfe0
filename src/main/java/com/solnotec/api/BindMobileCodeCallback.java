package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.f;

import org.json.JSONObject;

final class BindMobileCodeCallback extends d<String> {
    final ApiClient2 owner;

    BindMobileCodeCallback(ApiClient2 owner) {
        this.owner = owner;
    }

    @Override
    public final void a(HttpException error, String msg) {
        // Every outcome of this callback is tagged with request id 146 for the shared listener.
        owner.listener.onFailure(error, msg, 146);
    }

    @Override
    public final void a(f<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.a);
            Log.e("====updatebindmobilecode====", respnse.a);
            // Only code 100 reaches the listener. Any other code returns without a call.
            switch (Integer.valueOf(ApiClient.getResultCode(json))) {
                case 100:
                    owner.listener.onSuccess(null, 146);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            owner.listener.onException(808, 146);
            e.printStackTrace();
        }
    }
}
