/*
 * Turns a favorites-list response into a map holding the page count and the parsed commodities,
 * then passes it to the owner's listener with code 130. A result code other than "100" shows the
 * server's message and reports 809, and a JSON error reports 808.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.util.JsonParser;
import com.solnotec.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FavoriteListCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    FavoriteListCallback(MineApiClient owner) {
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
                Map<String, Object> map = new HashMap<>();
                // totalPage is kept as a String here, so a JSON value of 3 becomes "3".
                map.put("totalPage", json.get("totalPage").toString());
                map.put("data", JsonParser.parseCommodities(json));
                owner.listener.onSuccess(map, 130);
                return;
            }
            ToastHelper.getInstance(owner.context).showShortText(json.getString("msg"));
            owner.listener.onException(809, 130);
        } catch (JSONException e) {
            owner.listener.onException(808, 130);
            e.printStackTrace();
        }
    }
}
