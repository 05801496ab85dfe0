/*
 * Handles the sub-origin list reply. Failures are forwarded and logged, while a parsed body is
 * routed by its code, and every outcome is tagged with 143.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.pojo.Province;
import com.solnotec.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取下级产地列表callback
 * 
 * @ClassName: SubSpecialtyMallsCallback
 * 
 */
final class SubSpecialtyMallsCallback extends RequestCallBack<String> {

	final ApiClient api;

	SubSpecialtyMallsCallback(ApiClient api) {
		this.api = api;
	}

	@Override
	public void onFailure(HttpException exception, String desc) {
		api.callback.onFailure(exception, desc, 143);
		Log.e("https://www.shop.example/mobile/sub_specialty_malls.htm", desc);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject root = new JSONObject(responseInfo.result);
			// Code 100 gives the Province list from parseSpecialtyMalls and -100 gives
			// onException(0, 143); any other code sends nothing. A missing code or bad JSON
			// reports 808.
			switch (Integer.valueOf(ApiClient.getResultCode(root))) {
			case 100:
				ArrayList<Province> list = JsonParser.parseSpecialtyMalls(root);
				api.callback.onSuccess(list, 143);
				break;

			case -100:
				api.callback.onException(0, 143);
				break;
			}
		} catch (Exception e) {
			api.callback.onException(808, 143);
		}
	}

}
