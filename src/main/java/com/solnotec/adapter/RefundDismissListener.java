/*
 * Click handler that only closes the refund input dialog, dropping the typed reason and sending no
 * refund request.
 */
package com.solnotec.adapter;

import android.view.View;

import com.solnotec.util.InputDialog;

final class RefundDismissListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	private final InputDialog dialog;

	RefundDismissListener(OrderListAdapter adapter, InputDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
