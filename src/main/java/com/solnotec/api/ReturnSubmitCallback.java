/*
 * Handles the reply after a goods-return request is submitted, passing the service_id string from
 * a 100 result to ApiClient's callback under tag 148. Network failures are logged and shown as a
 * toast but are not forwarded to the callback.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ReturnSubmitCallback extends RequestCallBack<String> {
    final ApiClient parent;

    ReturnSubmitCallback(ApiClient apiClient) {
        parent = apiClient;
    }

    @Override
    public final void onFailure(HttpException exception, String message) {
        Log.e("https://www.shop.example/mobile/buyer/goods_return.htm",
                message);
        ToastHelper.getInstance(parent.context).showShortText("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = new JSONObject(responseInfo.result);
        	String code = ApiClient.getResultCode(json);
            // Any result code other than 100 shows the server's msg as a toast and reports
            // exception code 0.
            switch (Integer.valueOf(code)) {
            case 100:
                // A success reply without service_id throws JSONException and ends in the 808
                // report instead of a success call.
                String serviceId = json.getString("service_id");
                parent.callback.onSuccess(serviceId, 148);
                break;
            default:
                ToastHelper.getInstance(parent.context).showShortText(json.getString("msg"));
                parent.callback.onException(0, 148);
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            parent.callback.onException(808, 148);
        }
    }
}
