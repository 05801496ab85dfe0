/*
 * Completes a login request for MineApiClient. On success it stores the parsed UserSession in the
 * app, marks the app initialized, saves the session with the password to preferences and notifies
 * the listener with code 100. Every failure path clears the stored login info, while an unlisted
 * result code changes nothing. Network failures and rejected codes also reset the initialized
 * flag.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.pojo.UserSession;
import com.solnotec.util.JsonParser;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class MineLoginCallback extends RequestCallBack<String> {
    final MineApiClient owner;
    /**
     * The password the login was sent with. It is kept only so it can be saved with the session
     * once the server accepts the login.
     */
    private final String password;

    MineLoginCallback(MineApiClient owner, String password) {
        this.owner = owner;
        this.password = password;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // A transport failure undoes login state: the flag is cleared and the saved login info is
        // removed before the listener and the toast are told.
        owner.app.setInitialized(false);
        PrefsStore.clearLoginInfo(owner.context);
        owner.listener.onFailure(error, msg, 100);
        ToastHelper.getInstance(owner.context).showShortText("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            // Reads "code" directly rather than through ApiClient.getResultCode. The codes -300,
            // -200, -100 and 0 all count as a rejected login, and the server's "msg" goes to
            // onFailure with a null exception. Unlisted codes return without touching state or the
            // listener.
            switch (Integer.valueOf(json.getString("code"))) {
                case -300:
                case -200:
                case -100:
                case 0:
                    owner.app.setInitialized(false);
                    PrefsStore.clearLoginInfo(owner.context);
                    owner.listener.onFailure(null, json.getString("msg"), 100);
                    return;
                case 100:
                    UserSession session = JsonParser.parseUserSession(json);
                    // The session is set and flagged before it is saved with the password and passed
                    // to the listener.
                    owner.app.setSession(session);
                    owner.app.setInitialized(true);
                    PrefsStore.saveLoginInfo(owner.context, session, this.password);
                    owner.listener.onSuccess(session, 100);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // A parse error clears the stored login info but, unlike the other failure paths,
            // leaves the app's initialized flag as it was.
            PrefsStore.clearLoginInfo(owner.context);
            owner.listener.onException(808, 100);
            e.printStackTrace();
        }
    }
}
