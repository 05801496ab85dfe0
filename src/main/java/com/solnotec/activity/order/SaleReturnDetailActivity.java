/*
 * Shows the refund history of one order, whose id arrives as the "data" extra. getData starts
 * loading it through the service, and the result arrives in onSuccess, which fills the list with
 * it.
 */
package com.solnotec.activity.order;

import android.view.View;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.ActionRecord;

import java.util.ArrayList;

public class SaleReturnDetailActivity extends BaseActivity {
	
	private String orderId;
	private ArrayList<ActionRecord> returns;
	private ListView listView;

	@Override
	protected void getData() {
		orderId = getIntent().getStringExtra("data");
		mSolnotecService.loadRefundDetail(orderId);
	}

	@Override
	protected void initView() {
		addTitle("退款详情", false);
		listView = (ListView) findViewById(R.id.sale_return_detail_listview);
	}

	@Override
	public void onClick(View v) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result, int requestCode) {
		// requestCode is not checked, so any result delivered here is treated as the ActionRecord
		// list for this screen's only request.
		returns = (ArrayList<ActionRecord>) result;
		listView.setAdapter(new SaleReturnDetailAdapter(this, returns));
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_sale_return_detail;
	}

}
