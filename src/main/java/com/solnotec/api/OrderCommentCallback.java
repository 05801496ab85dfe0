/*
 * Reports the result of submitting an order comment to the holder's listener, with 126 as the
 * trailing code. Success carries no data. Any other result code reports exception 0 and shows the
 * server's message, and network failures are forwarded and logged.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class OrderCommentCallback extends RequestCallBack<String> {
    final  MineApiClient holder;

    OrderCommentCallback(MineApiClient holder){
        this.holder = holder;
    }

    @Override
    public final void onFailure(HttpException e, String s) {
        holder.listener.onFailure(e, s, 126);
        Log.e("https://shop.example/mobile/buyer/order_comment.htm", s);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> stringResponseInfo) {
        try {
            JSONObject json = new JSONObject(stringResponseInfo.result);
            // Takes the code from holder.helper instead of the static ApiClient.getResultCode. For
            // a non-100 code, the listener is called before the toast. If "msg" is missing, the
            // catch then adds a second call with 808 after the call with 0.
            switch (Integer.valueOf(holder.helper.getResultCode(json))) {
                case 100:
                    holder.listener.onSuccess(null, 126);
                    break;
                default:
                    holder.listener.onException(0, 126);
                    ToastHelper.getInstance(holder.context).showShortText(json.getString("msg"));
                    break;
            }
        } catch (Exception e) {
            holder.listener.onException(808, 126);
            // 解析数据错误
        }
    }
}
