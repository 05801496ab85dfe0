/*
 * Click handler that only closes the cancel-return dialog, so no request is sent;
 * showCancelReturnDialog pairs it with CancelReturnConfirmListener.
 */
package com.solnotec.adapter;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

final class CancelReturnDismissListener implements View.OnClickListener {
	
	final SaleReturnAdapter adapter;
	private final ConfirmDialog dialog;

	CancelReturnDismissListener(SaleReturnAdapter adapter, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
	}

}
