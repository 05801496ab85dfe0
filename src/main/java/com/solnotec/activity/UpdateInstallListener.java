/*
 * Install button of the update dialog. It installs an already downloaded package of the offered
 * version, or else clears the cache directory and starts a new download. Either way it then closes
 * the dialog and sends message 103 so the welcome flow moves on to auto-login.
 */
package com.solnotec.activity;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

final class UpdateInstallListener implements View.OnClickListener {
	final WelcomeActivity activity;
	private final ConfirmDialog dialog;
	UpdateInstallListener(final WelcomeActivity activity,
			final ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		if (activity.app.isDownloadedApkVersion(activity.version.getVersion())) {
			activity.app.installDownloadedApk();
		} else {
			// Passing the current time as the cutoff deletes every cache file last modified before
			// now.
			activity.deleteFilesOlderThan(activity.getCacheDir(),
					System.currentTimeMillis());
			activity.mSolnotecService.downloadApk();
		}
		this.dialog.dismiss();
		activity.handler.sendEmptyMessage(103);
	}
}
