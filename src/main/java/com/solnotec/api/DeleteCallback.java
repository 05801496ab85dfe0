package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.f;

import org.json.JSONObject;

final class DeleteCallback extends d<String> {
    final ApiClient2 owner;

    DeleteCallback(ApiClient2 owner) {
        this.owner = owner;
    }

    @Override
    public final void a(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 107);
    }

    @Override
    public final void a(f<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.a);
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
