/*
 * Handles the refund request's reply for OrderDetailActivity. On code "100" it sets the order
 * state to "-30", refreshes the action buttons and shows a toast. An HTTP failure shows the
 * library's message.
 */
package com.solnotec.activity.order;

import com.lidroid.xutils.exception.HttpException;

import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class RefundRequestCallback extends
		com.lidroid.xutils.http.callback.RequestCallBack<String> {

	final OrderDetailActivity activity;
	
	RefundRequestCallback(OrderDetailActivity parent) {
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
		if (code.equals("100")) {
			// The state is set before updateActionButtons is called, so that call sees the new
			// value. Any other code leaves the screen as it was, and bad JSON only prints a stack
			// trace.
			this.activity.order.setState("-30");
			this.activity.updateActionButtons();
			ToastHelper.getInstance(OrderDetailActivity.mContext).showShortText("退款已申请");
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
