/*
 * Confirm button of the receipt dialog: it closes the dialog, then posts the user id, token and
 * order id to the confirm endpoint and hands the reply to ConfirmReceiptCallback. The activity
 * field is package-visible because the callback reads the order and refreshes the screen through
 * it.
 */
package com.solnotec.activity.order;

import android.view.View;

import com.solnotec.util.ConfirmDialog;
import com.solnotec.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

final class ConfirmReceiptClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	private final ConfirmDialog dialog;

	ConfirmReceiptClickListener(OrderDetailActivity activity,
			ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id",
				this.activity.userId);
		params.put("token",
				this.activity.token);
		params.put("order_id",
				this.activity.order.getOrderId());
		HttpUtils.post(
				"https://shop.example/mobile/buyer/order_confirm.htm", params,
				new ConfirmReceiptCallback(this));
	}
}
