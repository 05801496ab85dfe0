/*
 * Shows one charge card's value and redeems that card for the signed-in user. getData takes the
 * card and its list position from the launching intent, and initView formats the card value into
 * the balance text. The charge button sends the card number and the user's mobile to the service.
 * A reply reaching onSuccess hands the position back with RESULT_OK so the caller can update that
 * card. For request code 153, three known error codes each show a toast.
 */
package com.solnotec.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.ChargeCard;
import com.solnotec.pojo.UserInfo;
import com.solnotec.util.FormatUtil;
import com.solnotec.util.ToastHelper;

public class ChargeActivity extends BaseActivity implements View.OnClickListener {

	private Button chargeButton, closeButton;
	private TextView balanceText;
	private ChargeCard chargeCard;
	private UserInfo userInfo;
	private int position;

	@Override
	protected void getData() {
		if (getIntent().getExtras() != null) {
			chargeCard = (ChargeCard) getIntent().getSerializableExtra("data");
			// The position defaults to -1 when absent, and MyChargeCardActivity skips its update
			// when it gets -1 back.
			position = getIntent().getIntExtra("position", -1);
		}
		userInfo = app.getUserInfo();
	}

	@Override
	protected void initView() {
		addTitle("我的速淘卡", false);
		chargeButton = (Button) findViewById(R.id.charge_button);
		chargeButton.setOnClickListener(this);
		closeButton = (Button) findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		balanceText = (TextView) findViewById(R.id.card_value_text);
		// This needs chargeCard set by getData; without the "data" extra the field stays null and
		// this call throws.
		balanceText.setText(String.format(res.getString(R.string.charge_title),
				FormatUtil.formatDecimal(chargeCard.getValue())));

	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_charge;
	}

	@Override
	public void onSuccess(Object object, int requestCode) {
		dismissDialog();
		Intent intent = new Intent();
		// Echoing the position lets MyChargeCardActivity update the card at that index without
		// reloading the list.
		intent.putExtra("position", position);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.charge_button:
			// The dialog stays up until a reply dismisses it.
			showLoadDialog();
			mSolnotecService.rechargeCard(chargeCard.getNumber(), userInfo.getMobile());
			break;
		case R.id.close_button:
			finish();
			break;
		}

	}

	@Override
	public void onException(int errorCode, int requestCode) {
		super.onException(errorCode, requestCode);
		switch (requestCode) {
		case 153:
			// Error codes other than these three get only what super.onException does.
			switch (errorCode) {
			case -100:
				ToastHelper.getInstance(this).showShortText("用户信息错误");
				break;
			case -200:
				ToastHelper.getInstance(this).showShortText("速淘卡号错误或已过期");
				break;
			case -300:
				ToastHelper.getInstance(this).showShortText("被充值的手机号不存在");
				break;
			}
			break;
		}
	}
}
