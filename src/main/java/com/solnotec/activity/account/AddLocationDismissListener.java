package com.solnotec.activity.account;

import android.widget.PopupWindow;

final class AddLocationDismissListener implements PopupWindow.OnDismissListener {

    AddLocationDismissListener(AddLocationActivity activity) {
        this.activity = activity;
    }

    /**
     * When the popup is dismissed, passes this activity to AddLocationActivity.access$2500.
     */
    public final void onDismiss() {
        AddLocationActivity.access$2500(activity);
    }

    final AddLocationActivity activity;
}
