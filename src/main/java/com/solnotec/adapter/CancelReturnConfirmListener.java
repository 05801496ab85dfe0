/*
 * Click handler that posts the cancel-return request for the stored position through
 * SaleReturnAdapter.cancelReturn and then closes the dialog, whatever the later reply.
 */
package com.solnotec.adapter;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

final class CancelReturnConfirmListener implements View.OnClickListener {
	
	final SaleReturnAdapter adapter;
	private final int position;
	private final ConfirmDialog dialog;

	CancelReturnConfirmListener(SaleReturnAdapter adapter, int position, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		adapter.cancelReturn(position);
		dialog.dismiss();
		
	}
}
