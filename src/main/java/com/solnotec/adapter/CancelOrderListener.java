/*
 * Handles the confirm button of the cancel-order dialog by starting the adapter's cancel request
 * for the row position it was built with, then dismissing that dialog.
 */
package com.solnotec.adapter;

import android.view.View;
import com.solnotec.util.ConfirmDialog;

final class CancelOrderListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    private final int position;
    final OrderListAdapter owner;

    CancelOrderListener(OrderListAdapter orderListAdapter,
            int position, ConfirmDialog confirmDialog) {
        owner = orderListAdapter;
        this.position = position;
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View v) {
        owner.cancelOrder(position);
        dialog.dismiss();
    }
}
