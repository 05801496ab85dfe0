/*
 * Routes the user-info update reply from the owning MineApiClient to its listener. The result code
 * is read through the owner's helper instead of the static ApiClient call. A code of 100 gives
 * onSuccess with no data, and -100 gives onException with 0. Nothing here touches the app's login
 * state or the stored login info.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class ModifyUserInfoCallback extends RequestCallBack<String> {
    final MineApiClient holder ;

    ModifyUserInfoCallback(MineApiClient holder){
        this.holder=holder;
    }

    /**
     * The listener hears of the failure before the toast is shown.
     */
    @Override
    public final void onFailure(HttpException e, String s) {
        holder.listener.onFailure(e, s, 134);
        ToastHelper.getInstance(holder.context).showShortText("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> stringResponseInfo) {
        try {
            JSONObject json = new JSONObject(stringResponseInfo.result);
            // Network and parse failures use request id 134; server answers use 135.
            switch (Integer.valueOf(holder.helper.getResultCode(json))) {
                case -100:
                    holder.listener.onException(0, 135);
                    break;
                case 100:
                    holder.listener.onSuccess(null, 135);
                    break;
                // Codes other than 100 and -100 produce no callback.
                default:
                    break;
            }
        } catch (Exception e) {
            // This also catches a non-numeric code and any exception the listener throws.
            holder.listener.onException(808, 134);
        }
    }
}
