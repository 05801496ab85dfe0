/*
 * Delivers the list of logistics companies to MineApiClient's listener under tag 150, or reports
 * why it could not.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.pojo.LogisticsCompany;
import com.solnotec.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class LogisticsCompanyCallback extends RequestCallBack<String> {
    final MineApiClient apiClient;

    LogisticsCompanyCallback(MineApiClient parent) {
        apiClient = parent;
    }

    @Override
    public final void onFailure(HttpException exception, String message) {
        apiClient.listener.onFailure(exception, message, 150);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            // The code is compared as a string, so only the exact text 100 counts as success.
            // Anything else goes to onException with 0.
            if(ApiClient.getResultCode(json).equals("100")) {
            	ArrayList<LogisticsCompany> array = JsonParser.parseLogistics(json);
            	apiClient.listener.onSuccess(array, 150);
            } else {
            	apiClient.listener.onException(0, 150);
            }
        } catch (JSONException e) {
            apiClient.listener.onException(808, 150);
            e.printStackTrace();
        }
    }
}
