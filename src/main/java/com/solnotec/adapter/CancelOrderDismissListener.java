package com.solnotec.adapter;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

/**
 * Dismiss-only button for the cancel-order dialog; it sends no request.
 */
final class CancelOrderDismissListener implements View.OnClickListener {
	
	private final ConfirmDialog dialog;
	final OrderListAdapter adapter;

	CancelOrderDismissListener(OrderListAdapter adapter, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
