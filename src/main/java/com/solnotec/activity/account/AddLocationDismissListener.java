package com.solnotec.activity.account;

import android.widget.PopupWindow;

final class AddLocationDismissListener implements PopupWindow.OnDismissListener {

    AddLocationDismissListener(AddLocationActivity activity) {
        this.activity = activity;
    }

    /**
     * When the popup is dismissed, the window dimmed for it is made fully opaque again.
     */
    public final void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }

    final AddLocationActivity activity;
}
