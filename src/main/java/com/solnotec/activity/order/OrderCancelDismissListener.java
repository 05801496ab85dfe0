/*
 * Holds an OrderDetailActivity and a ConfirmDialog from construction. On click only the dialog is
 * used, so cancelOrder is never reached from here.
 */
package com.solnotec.activity.order;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

/**
 * Only dismisses the dialog; the order is left unchanged.
 */
final class OrderCancelDismissListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final ConfirmDialog dialog;
	
	OrderCancelDismissListener(OrderDetailActivity parent, ConfirmDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
