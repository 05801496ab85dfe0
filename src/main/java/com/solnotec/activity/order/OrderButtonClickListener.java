/*
 * Shared click handler for the three action buttons on the order detail screen.
 * updateActionButtons sets each button's label from the order state, so this handler picks the
 * action by comparing the clicked button's current text with each known label and calls the
 * matching activity method. The contact label instead dials the seller's phone. Text that matches
 * no label, such as an empty one, does nothing.
 */
package com.solnotec.activity.order;

import android.view.View;
import android.widget.Button;

import com.solnotec.util.IntentUtils;

final class OrderButtonClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderButtonClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Button button = (Button) v;
		if (button.getText().toString().equals("取消订单")) {
			this.activity.showCancelOrderDialog();
		} else if (button.getText().toString().equals("去付款")) {
			this.activity.goToPay();
		} else if (button.getText().toString().equals("申请退款")) {
			this.activity.showRefundDialog();
		} else if (button.getText().toString().equals("查看物流")) {
			this.activity.showLogistics();
		} else if (button.getText().toString().equals("确认收货")) {
			this.activity.showConfirmReceiptDialog();
		} else if (button.getText().toString().equals("评价订单")) {
			this.activity.commentOrder();
		} else if (button.getText().toString().equals("删除订单")) {
			this.activity.showDeleteOrderDialog();
		} else if (button.getText().toString().equals("查看详情")) {
			this.activity.showReturnDetail();
		} else if (button.getText().toString().equals("联系客服")) {
			IntentUtils.callPhone(OrderDetailActivity.mContext,
					this.activity.order.getSellerPhone());
		}
	}
}
