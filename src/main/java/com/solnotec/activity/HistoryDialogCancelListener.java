/*
 * Closes the confirmation dialog it was built with and does nothing else, so the scan history is
 * left unchanged.
 */
package com.solnotec.activity;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

final class HistoryDialogCancelListener implements View.OnClickListener {
	final ScanHistoryActivity activity;
	private final ConfirmDialog dialog;
	HistoryDialogCancelListener(final ScanHistoryActivity activity,
			final ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
