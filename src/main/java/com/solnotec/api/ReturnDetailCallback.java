/*
 * Handles the reply for a goods-return detail request, handing the parsed ActionLog list to
 * ApiClient's callback under tag 149. Network failures are only logged and shown as a toast, with
 * no callback call.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.pojo.ActionLog;
import com.solnotec.util.JsonParser;
import com.solnotec.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ReturnDetailCallback extends RequestCallBack<String> {
    final ApiClient parent;

    ReturnDetailCallback(ApiClient apiClient) {
        parent = apiClient;
    }

    @Override
    public final void onFailure(HttpException exception, String message) {
        Log.e("https://www.shop.example/mobile/buyer/goods_return_detail.htm", message);
        ToastHelper.getInstance(parent.context).showShortText("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = new JSONObject(responseInfo.result);
        	String code = ApiClient.getResultCode(json);
            // Only 100 is success. Every other numeric code shows the server's msg text as a toast
            // and reports exception code 0.
            switch (Integer.valueOf(code)) {
            case 100:
                ArrayList<ActionLog> actionLogs = JsonParser.parseReturns(json);
                parent.callback.onSuccess(actionLogs, 149);
                break;
            default:
                // If msg is absent, getString throws JSONException, so the catch reports 808
                // instead of 0.
                ToastHelper.getInstance(parent.context).showShortText(json.getString("msg"));
                parent.callback.onException(0, 149);
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            parent.callback.onException(808, 149);
        }
    }
}
