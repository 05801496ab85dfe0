/*
 * Routes the recharge reply from the owning MineApiClient to its listener under request id 153. A
 * network failure reaches the listener first and then shows a toast. A code of 100 shows a success
 * toast and reports onSuccess with no data. Any other code is forwarded to onException unchanged.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class MineRechargeCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    MineRechargeCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        owner.listener.onFailure(error, msg, 153);
        ToastHelper.getInstance(owner.context).showShortText("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            JSONObject json = new JSONObject(respnse.result);
            String code = ApiClient.getResultCode(json);
            switch (Integer.valueOf(code)) {
                case 100:
                    ToastHelper.getInstance(owner.context).showShortText("充值成功");
                    owner.listener.onSuccess(null, 153);
                    return;
                default:
                    // Non-100 codes are passed on as they are. For example, a server code of -100
                    // arrives as onException(-100, 153).
                    owner.listener.onException(Integer.valueOf(code), 153);
            }
        } catch (Exception e) {
            // Bad JSON, a missing or non-numeric code, or an exception thrown by the toast or
            // listener calls above all end here as 808.
            owner.listener.onException(808, 153);
        }
    }
}
