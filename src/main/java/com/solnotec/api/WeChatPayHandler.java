/*
 * Handles the server's reply to a WeChat pay order request. Result code 100 with pay_params saves
 * money and orderId to preferences, then passes the parameters to the client's wxPay. Other codes
 * show the server's msg, and request or parse errors show a toast.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class WeChatPayHandler extends RequestCallBack<String> {
    private final String money;
    private final String orderId;
    final MineApiClient holder;

    WeChatPayHandler(MineApiClient holder, String money, String orderId) {
        this.holder = holder;
        this.money = money;
        this.orderId = orderId;
    }

    @Override
    public final void onFailure(HttpException e, String s) {
        ToastHelper.getInstance(holder.context).showShortText("微信支付：请求服务器异常");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> stringResponseInfo) {
        try {
            JSONObject json = new JSONObject(stringResponseInfo.result);
            // A non-numeric result code throws here and ends in the JSON parse error toast below.
            switch (Integer.valueOf(holder.helper.getResultCode(json))) {
                case 100:
                    // A code of 100 without pay_params does nothing and shows no message.
                    if (json.has("pay_params")) {
                        // Stored under the keys money and order_id before wxPay is called.
                        PrefsStore.saveString(holder.context, "money", money);
                        PrefsStore.saveString(holder.context, "order_id", orderId);
                        JSONObject obj = json.getJSONObject("pay_params");
                        holder.wxPay(obj);
                    }
                    break;
                default:
                    ToastHelper.getInstance(holder.context).showShortText(json.getString("msg"));
                    break;
            }

        } catch (Exception e) {
            ToastHelper.getInstance(holder.context).showShortText("微信支付:Json解析异常！");
        }
    }
}
