/*
 * Confirm button of the delete dialog. It closes the dialog, then posts the user id, token and
 * order id to the order-delete endpoint with an OrderDeleteCallback that reports the result.
 */
package com.solnotec.activity.order;

import android.view.View;

import com.solnotec.util.ConfirmDialog;
import com.solnotec.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

final class OrderDeleteClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final ConfirmDialog dialog;
	
	OrderDeleteClickListener(OrderDetailActivity parent, ConfirmDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog is closed before the request is sent, so it is gone before any reply or
		// failure arrives.
		dialog.dismiss();
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", this.activity.userId);
		params.put("token", this.activity.token);
		params.put("order_id", this.activity.order.getOrderId());
		
		// The listener itself is handed to the callback, so that the callback can reach the
		// activity on success.
		HttpUtils.post("https://www.shop.example/mobile/buyer/order_delete.htm", params, new OrderDeleteCallback(this));
	}
}
