/*
 * Fetches the current user's profile and parses it into a UserInfo. It caches the level name, user
 * name and card balance in preferences, then passes the UserInfo to the listener with code 102.
 * Non-100 codes report 809 and JSON errors report 808. Network failures are forwarded, logged and
 * shown as a toast.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.pojo.UserInfo;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    UserInfoCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 102);
        Log.e("https://shop.example/mobile/buyer/get_user_info.htm", msg);
        ToastHelper.getInstance(owner.context).showShortText("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            // The code is compared as a string, so it must equal "100" exactly to count as
            // success.
            if (ApiClient.getResultCode(json).equals("100")) {
                UserInfo currentUserInfo = new UserInfo();
                currentUserInfo.fromJson(json);
                // All three values are written before the listener is called. If "card_balance" is
                // missing, getString throws after the first two writes, so those two stay stored
                // and the catch reports 808.
                PrefsStore.putString(owner.context, "memberlevel", currentUserInfo.getLevelName());
                PrefsStore.putString(owner.context, "username", currentUserInfo.getUserName());
                PrefsStore.setString(owner.context, "card_balance", json.getString("card_balance"));
                owner.listener.onSuccess(currentUserInfo, 102);
                return;
            }
            // Unlike the list callbacks, no toast is shown here for a rejected code.
            owner.listener.onException(809, 102);
        } catch (JSONException e) {
            owner.listener.onException(808, 102);
            e.printStackTrace();
        }
    }
}
