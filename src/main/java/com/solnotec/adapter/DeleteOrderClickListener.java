/*
 * Click handler that closes the confirm dialog and posts a delete-order request for the order at
 * position, with the adapter's user id and token. DeleteOrderCallback is given this listener and
 * the position to handle the reply.
 */
package com.solnotec.adapter;

import android.view.View;

import com.solnotec.util.ConfirmDialog;
import com.solnotec.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

final class DeleteOrderClickListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	private final ConfirmDialog dialog;
	private final int position;

	DeleteOrderClickListener(OrderListAdapter adapter, ConfirmDialog dialog, int position) {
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
		// Read when the button is clicked, so position must still index the intended order in
		// adapter.items.
		params.put("order_id", adapter.items.get(position).getOrderId());
		HttpUtils.post("https://www.shop.example/mobile/buyer/order_delete.htm", params, new DeleteOrderCallback(this, position));
	}
	
}
