/*
 * Reports the header-image upload result to MineApiClient's listener. Code 100 means success with
 * no data, -100 means onException(0), and a parse failure means 808. All of these use 125.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

final class HeaderImageCallback extends RequestCallBack<String> {
    final MineApiClient holder ;

    HeaderImageCallback(MineApiClient holder){
        this.holder = holder;
    }

    @Override
    public final void onFailure(HttpException e, String s) {
        // The error and message reach the listener unchanged.
        holder.listener.onFailure(e, s, 125);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> stringResponseInfo) {
        try {
            JSONObject json = new JSONObject(stringResponseInfo.result);
            // The code is read through the shared ApiClient helper. A body that is not JSON, or a
            // non-numeric code, throws and is reported as 808.
            switch (Integer.valueOf(holder.helper.getResultCode(json))) {
                case -100:
                    holder.listener.onException(0, 125);
                    break;
                case 100:
                    holder.listener.onSuccess(null, 125);
                    break;
                // Any other code sends no callback, so the listener hears nothing.
                default:
                    break;
            }
        } catch (Exception e) {
            holder.listener.onException(808, 125);
        }
    }
}
