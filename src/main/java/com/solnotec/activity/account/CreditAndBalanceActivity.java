/*
 * One screen serves both credit and balance, switched by the "type" extra. Type 1 shows the user's
 * integral with the credit strings, and any other value shows the available balance with the
 * balance strings. The recharge and detail buttons pass the same type on to
 * AccountRechargeActivity and CheckDetailActivity.
 */
package com.solnotec.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.UserInfo;

public class CreditAndBalanceActivity extends BaseActivity {

	private TextView subtitleText, detailButton, valueText, titleText;
	private UserInfo userInfo;
	private int type;

	@Override
	protected void getData() {
		if (getIntent().getExtras() != null) {
			type = getIntent().getExtras().getInt("type");
		}
		// initView reads this user's fields, so userInfo must be set before it runs.
		userInfo = app.getUserInfo();
	}

	@Override
	protected void initView() {
		findViewById(R.id.recharge_button).setOnClickListener(this);
		findViewById(R.id.img_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(type == 1 ? R.string.credit_title : R.string.balance_title);
		valueText = (TextView) findViewById(R.id.value_text);
		// The integral is shown as bare text, while the balance gets a yuan sign; for example, a
		// balance of 12.5 reads "￥12.5".
		valueText.setText(type == 1 ? "" + userInfo.getIntegral()
				: "￥" + userInfo.getAvailableBalance());
		detailButton = (TextView) findViewById(R.id.detail_button);
		// Type 1 labels this button as invite record and type 0 as credit detail.
		// CheckDetailActivity titles type 1 as invite record and type 0 as credit detail, so the
		// label matches the next screen for both values.
		detailButton
				.setText(type == 1 ? R.string.invite_record
						: R.string.credit_detail_title);
		detailButton.setOnClickListener(this);
		subtitleText = (TextView) findViewById(R.id.rule_text);
		subtitleText.setText(type == 1 ? R.string.my_credit
				: R.string.my_balance);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_credit_and_balance;
	}

	@Override
	public void onSuccess(Object object, int requestCode) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_button:
			Intent intent = new Intent();
			intent.setClass(CreditAndBalanceActivity.this,
					AccountRechargeActivity.class);
			Bundle bundle = new Bundle();
			// MyAssetActivity sends 0 for balance and 1 for credit, and the same value travels on
			// from here.
			bundle.putInt("type", type);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.detail_button:
			Intent detailIntent = new Intent();
			detailIntent.setClass(CreditAndBalanceActivity.this,
					CheckDetailActivity.class);
			Bundle detailBundle = new Bundle();
			detailBundle.putInt("type", type);
			detailIntent.putExtras(detailBundle);
			startActivity(detailIntent);
			break;
		}

	}
}
