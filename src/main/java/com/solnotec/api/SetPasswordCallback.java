/*
 * After a password-setting request succeeds, builds a UserSession from the response, installs it
 * in the app and marks the app initialized. It then saves the session with the new password and
 * notifies the listener with code 108. Other result codes return silently. Network and parse
 * failures reach the listener.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.pojo.UserSession;
import com.solnotec.util.PrefsStore;

import org.json.JSONObject;

final class SetPasswordCallback extends RequestCallBack<String> {
    final MineApiClient owner;
    /**
     * password is passed to PrefsStore.saveLoginInfo when the response succeeds.
     */
    private final String password;

    SetPasswordCallback(MineApiClient owner, String password) {
        this.owner = owner;
        this.password = password;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 108);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            // A non-numeric code throws inside the try and reports 808. Codes other than 100 call
            // nothing.
            switch (Integer.valueOf(ApiClient.getResultCode(json))) {
                case 100:
                    UserSession session = new UserSession();
                    // fromJson is given the top-level response object, not a nested field.
                    session.fromJson(json);
                    owner.app.setSession(session);
                    owner.app.setInitialized(true);
                    // The login info is saved before the listener runs, so the stored session is
                    // already updated when the success callback fires.
                    PrefsStore.saveLoginInfo(owner.context, session, this.password);
                    owner.listener.onSuccess(session, 108);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            owner.listener.onException(808, 108);
            e.printStackTrace();
        }
    }
}
