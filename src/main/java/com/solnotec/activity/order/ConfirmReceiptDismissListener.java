/*
 * Click handler for a ConfirmDialog button. It only dismisses the dialog and does not change the
 * order or send any request.
 */
package com.solnotec.activity.order;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

final class ConfirmReceiptDismissListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final ConfirmDialog dialog;
	
	ConfirmReceiptDismissListener(OrderDetailActivity parent, ConfirmDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
