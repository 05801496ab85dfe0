/*
 * Click handler that only closes the confirm dialog it was built with; it sends no request and
 * leaves the order list untouched.
 */
package com.solnotec.adapter;

import android.view.View;
import com.solnotec.util.ConfirmDialog;

final class CancelOrderDismissListener implements View.OnClickListener {

    private final ConfirmDialog dialog;
    final OrderListAdapter owner;

    CancelOrderDismissListener(OrderListAdapter orderListAdapter, ConfirmDialog confirmDialog) {
        this.owner = orderListAdapter;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
