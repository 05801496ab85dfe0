/*
 * Parses the balance-payment response for MineApiClient and reports to its listener. A network
 * failure passes the error and message through. A "code" of 100 reports success with no data. Any
 * other code, a missing code or an unreadable body reports an exception.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

final class BalancePayCallback extends RequestCallBack<String> {
    final MineApiClient owner;

    BalancePayCallback(MineApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // The error and message reach the listener unchanged.
        owner.listener.onFailure(error, msg, 152);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> respnse) {
        try {
            // A body that is not JSON throws here and is reported as 808.
            JSONObject json = new JSONObject(respnse.result);
            // code stays null when the key is absent. Integer.valueOf(null) then throws
            // NumberFormatException, which the catch turns into 808.
            String code = null;
            if (json.has("code")) {
                code = json.getString("code");
            }
            switch (Integer.valueOf(code)) {
                case 100:
                    owner.listener.onSuccess(null, 155);
                    return;
                default:
                    // Non-100 codes report 0, not the server code.
                    owner.listener.onException(0, 152);
            }
        } catch (Exception e) {
            owner.listener.onException(808, 152);
        }
    }
}
