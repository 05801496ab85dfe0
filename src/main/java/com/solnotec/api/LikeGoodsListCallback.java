/*
 * Turns the reply to the liked-goods list request into calls on ApiClient's callback, all tagged
 * 112. A 100 result code yields a parsed GoodsBrief list, -100 an exception with code 0, and any
 * parse error code 808. Network failures are also logged and shown as a toast.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.pojo.GoodsBrief;
import com.solnotec.util.JsonParser;
import com.solnotec.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONObject;

final class LikeGoodsListCallback extends RequestCallBack<String> {
    final ApiClient parent;

    LikeGoodsListCallback(ApiClient apiClient) {
        parent = apiClient;
    }

    @Override
    public final void onFailure(HttpException exception,  String message) {
        parent.callback.onFailure(exception, message, 112);
    	Log.e("https://www.shop.example/mobile/like_goods_list.htm", message);
        // The toast uses the client's context and runs after the callback has already been told of
        // the failure.
        ToastHelper.getInstance(parent.context).showShortText("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            switch (Integer.valueOf(ApiClient.getResultCode(json))) {
            case 100:
                ArrayList<GoodsBrief> array = JsonParser.parseGoodsList(json);
                parent.callback.onSuccess(array, 112);
                break;
            case -100:
                parent.callback.onException(0, 112);
                break;
            default:
                // Other result codes produce no callback.
                break;
            }
        } catch (Exception exception) {
            parent.callback.onException(808, 112);
        }
    }
}
