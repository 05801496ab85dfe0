/*
 * Click handler that getView attaches to a row's three action views. It reads the clicked view's
 * label and calls the matching SaleReturnAdapter method with the row position. The five labels
 * must equal those getView sets; any other text is ignored.
 */
package com.solnotec.adapter;

import android.view.View;
import android.widget.TextView;

final class SaleReturnClickListener implements View.OnClickListener {
	
	final SaleReturnAdapter adapter;
	private int position;

	public SaleReturnClickListener(SaleReturnAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		TextView btn = (TextView) v;
		String txt = btn.getText().toString();
		if (txt.equals("申请退货"))
			adapter.applySaleReturn(position);
		else if (txt.equals("退货详情"))
			adapter.openReturnDetail(position);
		else if (txt.equals("取消退货"))
			adapter.showCancelReturnDialog(position);
		else if (txt.equals("退货物流"))
			adapter.startAddLogistics(position);
		else if (txt.equals("查看物流"))
			adapter.showExpressInfo(position);

	}
}
