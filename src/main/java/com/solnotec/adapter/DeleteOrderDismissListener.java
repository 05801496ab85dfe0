/*
 * Click handler that only closes the delete-order confirm dialog; no request is sent and the order
 * stays.
 */
package com.solnotec.adapter;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

final class DeleteOrderDismissListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	private final ConfirmDialog dialog;

	DeleteOrderDismissListener(OrderListAdapter adapter, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
