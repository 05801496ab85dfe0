/*
 * Handles the confirm button of an update dialog: it installs the already downloaded APK when its
 * version matches the activity's version info, otherwise it asks the service to download it.
 */
package com.solnotec.activity.account;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

final class AboutTBSInstallListener implements View.OnClickListener {
    AboutTBSInstallListener(AboutTBSActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        if(activity.app.isDownloadedApkVersion(activity.versionInfo.getVersion()))
            activity.app.installDownloadedApk();
        else
            activity.mSolnotecService.downloadApk();
        // The dialog is closed on either branch.
        dialog.dismiss();
    }

    final AboutTBSActivity activity;
    private final ConfirmDialog dialog;
}
