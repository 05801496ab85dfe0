/*
 * Reads the orderId, money and title extras and shows them in the same activity_pay_result layout
 * that PayResultFailed uses. The order number and amount are joined into one two-line message, and
 * the finish button closes the page.
 */
package com.solnotec.activity.settlement;

import android.view.View;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseResultActvity;
import com.solnotec.util.StringUtils;

/**
 * 支付（充值）成功页，显示单号与金额。extras：orderId、money、title。
 */
public class PayResultSuccess extends BaseResultActvity {
	private String orderId;
	private String money;
	private String title;
	private TextView titleView;
	private TextView messageView;

	@Override
	protected void getData() {
		orderId = getIntent().getStringExtra("orderId");
		money = getIntent().getStringExtra("money");
		title = getIntent().getStringExtra("title");
	}

	@Override
	protected void initView() {
		titleView = (TextView) findViewById(R.id.pay_result_title);
		messageView = (TextView) findViewById(R.id.pay_result_message);
		findViewById(R.id.pay_result_finish).setOnClickListener(this);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_pay_result;
	}

	@Override
	protected void setViewData() {
		titleView.setText(title);
		// A missing orderId prints as the text null, because string concatenation writes null that
		// way. The money value passes through StringUtils.formatMoney before it is joined in.
		messageView.setText("单号：" + orderId + "\n金额：" + StringUtils.formatMoney(money) + "元");
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
