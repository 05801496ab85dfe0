/*
 * Cancel button of the refund-reason input dialog. It only dismisses the dialog, so no refund
 * request is sent.
 */
package com.solnotec.activity.order;

import android.view.View;

import com.solnotec.util.InputDialog;

final class RefundDialogCancelListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final InputDialog dialog;
	
	RefundDialogCancelListener(OrderDetailActivity parent, InputDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
