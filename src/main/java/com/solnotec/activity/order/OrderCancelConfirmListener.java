/*
 * Bound at construction to an OrderDetailActivity and its ConfirmDialog. A click hands the cancel
 * to the activity's cancelOrder, and the dialog is dismissed only after that call returns.
 */
package com.solnotec.activity.order;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

/**
 * Starts the order cancel request, then closes the dialog.
 */
final class OrderCancelConfirmListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final ConfirmDialog dialog;
	
	OrderCancelConfirmListener(OrderDetailActivity parent, ConfirmDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.cancelOrder();
		this.dialog.dismiss();
	}
}
