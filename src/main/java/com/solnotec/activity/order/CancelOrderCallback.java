/*
 * Handles the reply to an order-cancel request for OrderDetailActivity. An HTTP failure shows the
 * library's message as a toast. A reply whose "code" is "100" shows a toast, sets the shared
 * order's state to "0" and refreshes the action buttons.
 */
package com.solnotec.activity.order;

import com.lidroid.xutils.exception.HttpException;

import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelOrderCallback extends
	com.lidroid.xutils.http.callback.RequestCallBack<String> {

	final OrderDetailActivity activity;
	
	CancelOrderCallback(OrderDetailActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastHelper.getInstance(OrderDetailActivity.mContext).showShortText(msg);
	}
	
	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
		try {
			JSONObject obj = new JSONObject(responseInfo.result);
			String code = obj.getString("code");
			// Any other code does nothing visible, and a missing or malformed field ends in the
			// catch below.
			if (code.equals("100")) {
				ToastHelper.getInstance(OrderDetailActivity.mContext).showShortText("订单已取消");
				// The state is set before updateActionButtons is called, so that call sees the new
				// value.
				this.activity.order.setState("0");
				this.activity.updateActionButtons();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
