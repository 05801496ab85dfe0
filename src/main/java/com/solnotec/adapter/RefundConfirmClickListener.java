/*
 * Click handler for the refund input dialog. An empty reason gets a toast and the dialog stays
 * open; otherwise the reason goes to OrderListAdapter.refundOrder for the stored position and the
 * dialog closes.
 */
package com.solnotec.adapter;

import android.view.View;

import com.solnotec.util.InputDialog;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

final class RefundConfirmClickListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	private final InputDialog dialog;
	private final int position;

	RefundConfirmClickListener(OrderListAdapter adapter, InputDialog dialog, int position) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(dialog.getInput().toString()))
			ToastHelper.getInstance(adapter.context).showShortText("退款理由不能为空");
		else {
			adapter.refundOrder(position, dialog.getInput());
			dialog.dismiss();
		}
	}
}
