/*
 * Handles the logistics query reply for LogisticsInfoActivity. Status 1 passes the whole JSON
 * object to parseLogistics. Status 0 or 2 shows the server's "message" as a toast. Other statuses,
 * HTTP failures and any exception raised inside onSuccess end with no visible effect.
 */
package com.solnotec.activity.order;

import com.lidroid.xutils.exception.HttpException;

import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class LogisticsQueryCallback extends
		com.lidroid.xutils.http.callback.RequestCallBack<String> {

	final LogisticsInfoActivity activity;

	LogisticsQueryCallback(LogisticsInfoActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> data) {
		try {
			JSONObject obj = new JSONObject(data.result);
			// The status arrives as a string and is parsed to an int; a non-numeric value throws
			// and falls into the empty catch.
			int status = Integer.valueOf(obj.getString("status"));
			switch(status) {
			case 1: {
				this.activity.parseLogistics(obj);
				break;
			}
			case 0:
			case 2: {
				ToastHelper.getInstance(this.activity).showShortText(obj.getString("message"));
				break;
			}
			default: break;
			}
		} catch (Exception e) {
		}
	}

}
