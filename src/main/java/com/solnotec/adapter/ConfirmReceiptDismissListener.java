package com.solnotec.adapter;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

/**
 * Dismiss-only button for the confirm-receipt dialog; it sends no request.
 */
final class ConfirmReceiptDismissListener implements View.OnClickListener {
	
	private final ConfirmDialog dialog;
	final OrderListAdapter adapter;

	ConfirmReceiptDismissListener(OrderListAdapter adapter, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
