/*
 * Confirm button of a ScanHistoryActivity dialog: it asks the activity to clear its history, then
 * closes the dialog it was built with.
 */
package com.solnotec.activity;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

final class HistoryClearListener implements View.OnClickListener {
	final ScanHistoryActivity activity;
	private final ConfirmDialog dialog;
	HistoryClearListener(final ScanHistoryActivity activity,
			final ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		activity.clearHistory();
		this.dialog.dismiss();
	}
}
