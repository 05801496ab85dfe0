/*
 * Reads the msg and title extras and shows them in the shared activity_pay_result layout; its
 * finish button closes the page. setViewData reads fields filled by getData and initView, so
 * BaseResultActvity must call both of those first.
 */
package com.solnotec.activity.settlement;

import android.view.View;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseResultActvity;

/**
 * 支付（充值）失败页，显示失败原因。extras：msg、title。
 */
public class PayResultFailed extends BaseResultActvity {
	private String message;
	private String title;
	private TextView titleView;
	private TextView messageView;

	@Override
	protected void getData() {
		message = getIntent().getStringExtra("msg");
		title = getIntent().getStringExtra("title");
	}

	@Override
	protected void initView() {
		titleView = (TextView) findViewById(R.id.pay_result_title);
		messageView = (TextView) findViewById(R.id.pay_result_message);
		// This activity is the only click listener it sets, so any click reaching onClick comes
		// from this button.
		findViewById(R.id.pay_result_finish).setOnClickListener(this);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_pay_result;
	}

	@Override
	protected void setViewData() {
		titleView.setText(title);
		messageView.setText(message);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
