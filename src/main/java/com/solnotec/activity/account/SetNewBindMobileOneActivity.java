/*
 * First step of changing the bound mobile number: it sends an SMS code to the current number and
 * verifies what the user types. onClick starts either request through mMineService. Replies come
 * back to onSuccess or onException, keyed by request code 107 for verify and 109 for send. A
 * verified code opens SetNewBindMobileTwoActivity with the same number, and a successfully sent
 * code restarts the 60-second countdown thread.
 */
package com.solnotec.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.ToastHelper;

/**
 * 发送验证码
 * 
 */

public class SetNewBindMobileOneActivity extends BaseActivity {
	private TextView mobileHint;
	/**
	 * Package-private, like countdownHandler, countdownSeconds and running, so the handler and
	 * countdown classes in this package can reach them.
	 */
	Button sendCodeButton;
	private EditText codeInput;
	private String mobile;
	private String title;
	Handler countdownHandler;
	private Thread countdownThread;
	/**
	 * Seconds left before a resend. onSuccess resets it to COUNTDOWN_SECONDS, and running back to
	 * true, on every successful send.
	 */
	int countdownSeconds = COUNTDOWN_SECONDS;
	boolean running = true;
	private static final int COUNTDOWN_SECONDS = 60;
	private static final int SECOND_MS = 1000;
	private static final int TICK_MESSAGE = 100;
	private static final int ENABLE_RESEND_MESSAGE = 200;

	@Override
	protected int setLayoutId() {
		return R.layout.account_setnewbindmobileone_activity;
	}

	@Override
	protected void getData() {
		title = getIntent().getStringExtra("title");
		mobile = getIntent().getStringExtra("mobile");
	}

	@Override
	protected void initView() {
		addTitle(title, false);
		mobileHint = (TextView) findViewById(R.id.account_bindmobileone_mobilehint);
		mobileHint.setText("短信验证码发送至" + mobile);
		codeInput = (EditText) findViewById(R.id.account_bindmobileone_codeinput);
		findViewById(R.id.account_bindmobileone_nextstep).setOnClickListener(this);
		sendCodeButton = (Button) findViewById(R.id.account_bindmobileone_sendcodebutton);
		sendCodeButton.setOnClickListener(this);
		countdownHandler = new BindMobileOneHandler(this);
		// This thread is created but never started, so it is not alive; the first successful send
		// replaces it with a new thread and starts that one.
		countdownThread = new Thread(new BindMobileOneCountdown(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_bindmobileone_nextstep:// 下一步
			// Empty input is refused locally. Otherwise the load dialog shown next is dismissed in
			// onSuccess.
			if (org.apache.commons.lang.StringUtils.isEmpty(codeInput.getText().toString())) {
				ToastHelper.getInstance(SetNewBindMobileOneActivity.this).showShortText("验证码不能为空");
			} else {
				showLoadDialog();
				mMineService.verifyMobile(mobile,
						codeInput.getText().toString());
			}
			break;
		case R.id.account_bindmobileone_sendcodebutton:// 发验证码
			showLoadDialog();
			// No countdown starts here; it starts only when the send reply arrives as 109.
			mMineService.sendRegisterCode(mobile);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 返回结果处理方法
	 */
	@Override
	public void onSuccess(Object mRequest, int whichRequest) {
		dismissDialog();
		switch (whichRequest) {
		// 验证码验证请求
		case 107:
			Intent intent = new Intent();
			// The next screen's title is fixed here rather than passed on from this screen's own
			// title.
			intent.setClass(SetNewBindMobileOneActivity.this, SetNewBindMobileTwoActivity.class);
			intent.putExtra("title", "修改手机验证");
			intent.putExtra("mobile", mobile);
			startActivity(intent);
			break;
		case 109:// 重发验证码请求
			ToastHelper.getInstance(SetNewBindMobileOneActivity.this).showShortText("验证码已发送");
			countdownSeconds = COUNTDOWN_SECONDS;
			running = true;
			// A countdown still running goes on from the new start; a second one would count as well.
			if (!countdownThread.isAlive()) {
				countdownThread = new Thread(new BindMobileOneCountdown(this));
				countdownThread.start();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onException(int exceptionCode, int whichRequest) {
		// The base handler runs before these toasts. For 109 only codes 812 and 809 show a
		// message, while any failed 107 shows the same wrong-code text.
		super.onException(exceptionCode, whichRequest);
		switch (whichRequest) {
		case 109:// 发送验证码请求异常
			switch (exceptionCode) {
			case 812:// 用户未注册
				ToastHelper.getInstance(SetNewBindMobileOneActivity.this).showShortText("手机号码未注册");
				break;
			case 809:// 验证码发送失败
				ToastHelper.getInstance(SetNewBindMobileOneActivity.this).showShortText("验证码发送失败，请重新获取");
				break;
			default:
				break;
			}
			break;
		case 107:
			ToastHelper.getInstance(SetNewBindMobileOneActivity.this).showShortText("验证码不正确");
			break;
		default:
			break;
		}
	}
}
