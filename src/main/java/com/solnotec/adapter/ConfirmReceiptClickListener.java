/*
 * Click handler that closes the confirm dialog and posts a confirm-receipt request for the order
 * at position, sending the adapter's user id and token. ConfirmReceiptCallback gets the reply and
 * updates the same position in adapter.items.
 */
package com.solnotec.adapter;

import android.view.View;

import com.solnotec.util.ConfirmDialog;
import com.solnotec.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

final class ConfirmReceiptClickListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	private final ConfirmDialog dialog;
	private final int position;

	ConfirmReceiptClickListener(OrderListAdapter adapter, ConfirmDialog dialog, int position) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", adapter.userId);
		params.put("token", adapter.token);
		// Read at click time, so position must still index the intended order here.
		params.put("order_id", adapter.items.get(position).getOrderId());
		HttpUtils.post("https://www.shop.example/mobile/buyer/order_confirm.htm", params, new ConfirmReceiptCallback(this, position));
	}
	
}
