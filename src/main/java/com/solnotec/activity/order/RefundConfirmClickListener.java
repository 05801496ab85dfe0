/*
 * Confirm button of the refund-reason dialog. If the reason is empty, it shows a toast and keeps
 * the dialog open. Otherwise it passes the input to requestRefund and closes the dialog.
 */
package com.solnotec.activity.order;

import android.view.View;

import com.solnotec.util.InputDialog;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

final class RefundConfirmClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	private final InputDialog dialog;
	
	RefundConfirmClickListener(OrderDetailActivity parent, InputDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		String input = dialog.getInput().toString();
		if (StringUtils.isEmpty(input)) {
			ToastHelper.getInstance(OrderDetailActivity.mContext).showShortText("退款理由不能为空");
		} else {
			// The dialog's input object is passed on as it is, not the string built above for the
			// check.
			this.activity.requestRefund(dialog.getInput());
			dialog.dismiss();
		}
	}
}
