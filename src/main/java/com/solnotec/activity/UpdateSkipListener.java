/*
 * Closes the ConfirmDialog and resumes WelcomeActivity's login through its handler. Unlike
 * UpdateInstallListener, it never installs or downloads an APK first.
 */
package com.solnotec.activity;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

final class UpdateSkipListener implements View.OnClickListener {
	final WelcomeActivity activity;
	private final ConfirmDialog dialog;
	UpdateSkipListener(final WelcomeActivity activity,
			final ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		// 103 is WelcomeActivity's MSG_LOGIN, so login continues after the prompt closes.
		activity.handler.sendEmptyMessage(103);
	}
}
