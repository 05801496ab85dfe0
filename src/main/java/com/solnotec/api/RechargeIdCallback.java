/*
 * Handles the reply carrying a pre-deposit order number for a recharge. Network failures and the
 * -200 and -100 codes are only logged and are never passed to the listener.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success the predeposit_id is stored under "rechargeIdNo" and handed to the listener (156).
 */
final class RechargeIdCallback extends RequestCallBack<String> {
    /**
     * Supplies both the context for the preference store and the listener for the result.
     */
    final MineApiClient apiClient;

    RechargeIdCallback(MineApiClient parent) {
        apiClient = parent;
    }

    @Override
    public final void onFailure(HttpException exception, String message) {
        Log.e("getRechargeId", "获取预存款订单号失败");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            String code = ApiClient.getResultCode(json);
            // The code is parsed as an int, so a non-numeric value raises NumberFormatException,
            // which is caught together with the JSON errors below. Both -200 and -100 log the
            // server's message field.
            switch (Integer.valueOf(code)) {
            case -200:
                Log.e("getRechargeId...其他原因操作失败..", json.getString("message"));
                return;
            case -100:
                Log.e("getRechargeId...用户验证失败..", json.getString("message"));
                return;
            case 100:
                String depositId = json.getString("predeposit_id");
                PrefsStore.updateString(apiClient.context, "rechargeIdNo", depositId);
                Log.d("getRechargeId", "获取预存款订单号成功");
                apiClient.listener.onSuccess(depositId, 156);
                return;
            default:
            	return;
            }
        } catch (JSONException | NumberFormatException e) {
        	e.printStackTrace();
        }
    }
}
