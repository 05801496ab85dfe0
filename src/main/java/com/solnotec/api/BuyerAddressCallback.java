/*
 * Handles the buyer address reply. A transport failure is forwarded to the listener and logged,
 * and a successful body is parsed as JSON and routed by its code field. Every outcome reported to
 * the listener carries 116 as its last argument.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.pojo.UserAddress;
import com.solnotec.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取买家收货地址
 * @ClassName: BuyerAddressCallback 
 *
 */
final class BuyerAddressCallback extends RequestCallBack<String> {

	final ApiClient api;

	BuyerAddressCallback(ApiClient api) {
		this.api = api;
	}

	@Override
	public void onFailure(HttpException exception, String desc) {
		api.callback.onFailure(exception, desc, 116);
		Log.e("https://www.shop.example/mobile/buyer_address.htm", desc);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject root = new JSONObject(responseInfo.result);
			// Code 100 gives the address list parsed by JsonParser and -100 gives onException(0,
			// 116); any other code produces no callback. A missing code or malformed JSON reaches
			// the catch, which reports 808.
			switch (Integer.valueOf(ApiClient.getResultCode(root))) {
			case 100:
				ArrayList<UserAddress> list = JsonParser.parseAddresses(root, api.context);
				api.callback.onSuccess(list, 116);
				break;

			case -100:
				api.callback.onException(0, 116);
				break;
			}
		} catch (Exception e) {
			api.callback.onException(808, 116);
		}
	}

}
