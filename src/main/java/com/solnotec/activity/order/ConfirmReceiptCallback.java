/*
 * Handles the server reply to a confirm-receipt request started by ConfirmReceiptClickListener. A
 * network failure only shows a toast. When the reply code is "100", the order moves to state "40",
 * the detail screen's buttons are rebuilt and the rating screen opens at once.
 */
package com.solnotec.activity.order;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.solnotec.util.ToastHelper;

final class ConfirmReceiptCallback extends RequestCallBack<String> {
	final ConfirmReceiptClickListener listener;

	ConfirmReceiptCallback(ConfirmReceiptClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		ToastHelper.getInstance(OrderDetailActivity.mContext).showShortText("操作失败");
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			String code = json.getString("code");
			// Only code "100" counts as success; any other code does nothing. A reply without a
			// code makes getString throw JSONException, which is only logged.
			if (code.equals("100")) {
				ToastHelper.getInstance(OrderDetailActivity.mContext).showShortText("已确认收货");
				this.listener.activity.order.setState("40");
				this.listener.activity.updateActionButtons();
				this.listener.activity.commentOrder();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
