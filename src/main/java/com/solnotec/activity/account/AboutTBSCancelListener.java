/*
 * Cancel counterpart of AboutTBSInstallListener for an AboutTBSActivity dialog. That listener
 * installs or downloads the APK before dismissing, while this one leaves the app untouched.
 */
package com.solnotec.activity.account;

import android.view.View;

import com.solnotec.util.ConfirmDialog;

final class AboutTBSCancelListener implements View.OnClickListener {
    AboutTBSCancelListener(AboutTBSActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Closes the dialog and takes no other action.
     */
    public final void onClick(View v) {
        dialog.dismiss();
    }

    final AboutTBSActivity activity;
    private final ConfirmDialog dialog;
}
