/*
 * Receives the reply to a mobile-binding update and reports it to MineApiClient's listener under
 * tag 145. Transport failures pass straight through. A successful body is parsed as JSON, and its
 * result code is chosen in a switch.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

final class BindMobileCallback extends RequestCallBack<String> {
    final MineApiClient apiClient;

    BindMobileCallback(MineApiClient parent) {
        apiClient = parent;
    }

    @Override
    public final void onFailure(HttpException exception, String message) {
        apiClient.listener.onFailure(exception, message, 145);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
    	try {
    		JSONObject json = new JSONObject(responseInfo.result);
            Log.e("====updatebindmobile====", responseInfo.result);
            String code = ApiClient.getResultCode(json);
            // A non-numeric code makes Integer.valueOf throw, which ends in the 808 report below.
            // Codes -200, -300 and -100 become exception codes 186, 811 and 815, while 100 is
            // success with a null payload.
            switch (Integer.valueOf(code)) {
            case -200:
                apiClient.listener.onException(186, 145);
                return;
            case -300:
                apiClient.listener.onException(811, 145);
                return;
            case -100:
                apiClient.listener.onException(815, 145);
                return;
            case 100:
                apiClient.listener.onSuccess(null, 145);
                return;
            default:
            	// Other codes end without any listener call.
            	return;
            }
        } catch (Exception exception) {
        	apiClient.listener.onException(808, 145);
        	exception.printStackTrace();
        }
    }
}
