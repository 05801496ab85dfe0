/*
 * Second step of password recovery: shows where the code was sent, submits the entered code with
 * verifyMobile, and on request 107 success opens ForgetPasswordThreeActivity. A 60-second resend
 * countdown runs on a ForgetPasswordCountdown thread that shares remainingSeconds and countingDown
 * with this activity. ForgetPasswordTwoHandler turns that thread's messages into resend-button
 * states. When the count reaches zero the button becomes clickable, and a successful resend
 * (request 109) starts a fresh countdown.
 */
package com.solnotec.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.ToastHelper;

import org.apache.commons.lang.StringUtils;

public class ForgetPasswordTwoActivity extends BaseActivity {

	private final static int TICK_INTERVAL_MS = 1000;
	private final static int COUNTDOWN_SECONDS = 60;
	private final static int TICK_MESSAGE = 100;
	private final static int ENABLE_RESEND_MESSAGE = 200;
	TextView countdownText;
	private String title;
	EditText codeInput;
	String mobile;
	Handler handler;
	/**
	 * 倒记时线程
	 */
	private Thread timerThread;

	Button resendButton;
	/**
	 * When the "shabi" extra is true, no countdown starts and the resend button is clickable at
	 * once.
	 */
	private boolean skipCountdown = false;
	/**
	 * ForgetPasswordCountdown reads and decrements this on its own thread. The handler only gets a copy
	 * of it in msg.arg1.
	 */
	int remainingSeconds = COUNTDOWN_SECONDS;
	/**
	 * Loop condition of the countdown thread; the thread clears it after the zero message, and
	 * onSuccess sets it again before starting a new thread.
	 */
	boolean countingDown = true;

	@Override
	protected void getData() {
		this.title = getIntent().getStringExtra("title");
		this.mobile = getIntent().getStringExtra("mobile");
		this.skipCountdown = getIntent().getBooleanExtra("shabi", false);
	}

	@Override
	protected void initView() {
		addTitle(this.title, false);
		this.countdownText = ((TextView) findViewById(R.id.label_mobile_prompt));
		this.countdownText.setText("短信验证码发送至" + this.mobile);
		this.codeInput = ((EditText) findViewById(R.id.text_code));
		findViewById(R.id.button_next).setOnClickListener(this);
		this.resendButton = ((Button) findViewById(R.id.button_reset_code));
		if (this.skipCountdown) {
			this.resendButton.setOnClickListener(this);
		}
		// The handler must exist before the thread starts, because the first tick is sent to it
		// straight away.
		this.handler = new ForgetPasswordTwoHandler(this);
		this.timerThread = new Thread(new ForgetPasswordCountdown(this));
		if (!this.skipCountdown)
			this.timerThread.start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Only reachable once a listener is set: at start when the extra is true, or by the
		// handler after the count ends; each tick message removes it again.
		case R.id.button_reset_code:
			showLoadDialog();
			this.mMineService.sendRegisterCode(this.mobile);
			break;
		case R.id.button_next:
			if (StringUtils.isEmpty(this.codeInput.getText().toString()))
				ToastHelper.getInstance(this).showShortText("验证码不能为空");
			else {
				showLoadDialog();
				this.mMineService.verifyMobile(this.mobile, this.codeInput.getText()
						.toString());
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onException(int errorCode, int requestCode) {
		super.onException(errorCode, requestCode);
		switch (requestCode) {
		case 109:
			switch (errorCode) {
			case 809:
				ToastHelper.getInstance(this).showShortText("验证码发送失败，请重新获取");
				break;
			case 812:
				ToastHelper.getInstance(this).showShortText("手机号码未注册");
				break;
			}
			break;
		case 107:
			ToastHelper.getInstance(this).showShortText("验证码不正确");
			break;
		}
	}

	public void onFailure(HttpException e, String s, int requestCode) {
		// 请求失败：关闭加载框并提示网络异常
		onNetError();
	}

	public void onSuccess(Object result, int requestCode) {
		dismissDialog();
		switch (requestCode) {
		case 109:
			ToastHelper.getInstance(this).showShortText("验证码已发送");
			// Restart from 60: ticks 60 down to 1, then the zero message that makes resending
			// possible again.
			this.remainingSeconds = COUNTDOWN_SECONDS;
			countingDown = true;
			new Thread(new ForgetPasswordCountdown(this)).start();
			break;
		case 107:
			Intent intent = new Intent();
			intent.setClass(this, ForgetPasswordThreeActivity.class);
			intent.putExtra("mobile", this.mobile);
			intent.putExtra("title", this.title);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.act_forget_password_two;
	}
}
