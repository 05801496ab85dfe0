/*
 * Loads a page of charge cards together with the account's card balance. It hands both to the
 * owner's listener as a map keyed "totalPage", "data" and "card_balance", with code 154. Transport
 * failures and result codes other than 100 also show a toast, and any parse error reports 808.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import com.solnotec.util.JsonParser;
import com.solnotec.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class CardBalanceCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    CardBalanceCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 154);
        ToastHelper.getInstance(owner.context).showShortText("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            // The balance is read before the result code is checked. A response without a numeric
            // "card_balance" therefore falls to the catch and reports 808, even when its code is
            // not 100.
            double card_balance = Double.valueOf(json.getString("card_balance"));
            switch (Integer.valueOf(ApiClient.getResultCode(json))) {
                case 100:
                    Map<String, Object> map = new HashMap<>();
                    // totalPage is stored as an Integer here, so the string "3" becomes the number
                    // 3.
                    map.put("totalPage", Integer.valueOf(json.getString("totalPage")));
                    map.put("data", JsonParser.parseChargeCards(json));
                    map.put("card_balance", card_balance);
                    owner.listener.onSuccess(map, 154);
                    return;
                default:
                    // The server's "msg" is shown and the listener gets exception 0. If "msg" is
                    // absent, getString throws and the catch reports 808 instead.
                    ToastHelper.getInstance(owner.context).showShortText(json.getString("msg"));
                    owner.listener.onException(0, 154);
            }
        } catch (Exception e) {
            owner.listener.onException(808, 154);
        }
    }
}
