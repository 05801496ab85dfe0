/*
 * Click handler that chooses an OrderListAdapter action from the clicked button's current label
 * and passes it the stored position. The label must equal one of the nine strings exactly; any
 * other text, including an empty one, does nothing.
 */
package com.solnotec.adapter;

import android.view.View;
import android.widget.Button;

final   class OrderButtonClickListener implements View.OnClickListener {
	
	final OrderListAdapter adapter;
	private int position;
	public OrderButtonClickListener(OrderListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must be a Button, or this cast throws ClassCastException.
		Button btn = (Button) v;
		String txt = btn.getText().toString();
		if(txt.equals("取消订单")) 
			adapter.confirmCancel(position);
		else if(txt.equals("去付款"))
			adapter.payOrder(position);
		else if(txt.equals("申请退款"))
			adapter.confirmRefund(position);
		else if(txt.equals("查看物流"))
			adapter.openLogistics(position);
		else if(txt.equals("确认收货"))
			adapter.confirmReceipt(position);
		else if(txt.equals("评价订单"))
			adapter.openComment(position);
		else if(txt.equals("删除订单"))
			adapter.confirmDelete(position);
		else if(txt.equals("查看详情")) 
			adapter.openReturnDetail(position);
		else if(txt.equals("联系客服")) 
			adapter.callSeller(position);
		
	}
}
