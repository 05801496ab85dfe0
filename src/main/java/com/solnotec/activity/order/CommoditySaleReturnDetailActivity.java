/*
 * Shows the items of one return service. getData reads the service id from the "data" extra and
 * starts loadReturnDetail, and initView shows that id. onSuccess binds the returned list through
 * CommoditySaleReturnAdapter, so it needs the list view found in initView.
 */
package com.solnotec.activity.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;

import java.util.ArrayList;

public class CommoditySaleReturnDetailActivity extends BaseActivity {

	private ListView list;
	private TextView serviceIdView;
	private String serviceId;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_commoditysalereturn_detail;
	}

	@Override
	protected void getData() {
		serviceId=getIntent().getStringExtra("data");
		mSolnotecService.loadReturnDetail(serviceId);
	}

	@Override
	protected void initView() {
		addTitle("退货详情", false);
		list=(ListView)findViewById(R.id.lv_address);
		serviceIdView=(TextView)findViewById(R.id.tv_orderId);
		serviceIdView.setText(serviceId);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onSuccess(Object object, int type) {
		// Raw list cast; every callback type is handled the same way.
		ArrayList data=(ArrayList)object;
		list.setAdapter(new CommoditySaleReturnAdapter(this,data));
	}
}
