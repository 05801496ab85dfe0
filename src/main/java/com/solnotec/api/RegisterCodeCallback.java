/*
 * Handles a reply for request id 109 from the owning MineApiClient. Network failures go straight
 * to the listener with no toast. A parsed code becomes a success with no data, a local error code,
 * or no call at all for codes the switch does not list. It reads and writes no login state.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

final class RegisterCodeCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    RegisterCodeCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 109);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        // The listener calls sit inside the try, so an exception thrown by one is followed by
        // onException(808, 109).
        try {
            JSONObject json = new JSONObject(respnse.result);
            // Server codes are mapped to local ones: -200 becomes 809 and -100 becomes 812. Any
            // other code except 100 returns without calling the listener.
            switch (Integer.valueOf(ApiClient.getResultCode(json))) {
                case -200:
                    owner.listener.onException(809, 109);
                    return;
                case -100:
                    owner.listener.onException(812, 109);
                    return;
                case 100:
                    owner.listener.onSuccess(null, 109);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // A missing or non-numeric code reports 808.
            owner.listener.onException(808, 109);
            e.printStackTrace();
        }
    }
}
