/*
 * Second registration step: shows the number the code was sent to and submits the entered code
 * with verifyMobile. On request 107 success it opens RegisterThreeActivity with the number. A
 * countdown runs on a RegisterCountdown thread started in initView, and RegisterTwoHandler updates
 * the resend button from its messages. A successful resend (request 106) resets remainingSeconds
 * and countingDown and starts a new RegisterCountdown thread.
 */
package com.solnotec.activity.login;

import android.content.Intent;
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

public class RegisterTwoActivity extends BaseActivity {
	private final static int COUNTDOWN_SECONDS = 60;
	private final static int TICK_MESSAGE = 100;
	private final static int TICK_INTERVAL_MS = 1000;
	private final static int ENABLE_RESEND_MESSAGE = 200;
	private TextView countdownText;
	private EditText codeInput;
	private String mobile;
	/**
	 * Last code submitted for verification.
	 */
	private String code;
	Button resendButton;
	/**
	 * Shared with RegisterCountdown on the timer thread. It is reset to COUNTDOWN_SECONDS after
	 * each successful resend.
	 */
	int remainingSeconds = COUNTDOWN_SECONDS;
	/**
	 * Loop flag shared with the countdown thread; onSuccess sets it true again before each
	 * restart.
	 */
	boolean countingDown = true;
	/**
	 * 倒记时呈现
	 */
	Handler handler;
	/**
	 * 倒记时线程
	 */
	private Thread timerThread;

	@Override
	protected void getData() {
		this.mobile = getIntent().getStringExtra("mobile");
	}

	@Override
	protected void initView() {
		addTitle("快速注册2/3", false);
		this.countdownText = ((TextView) findViewById(R.id.label_mobile_prompt));
		// mobile_code is a format string, and the number fills its placeholder.
		String text = String.format(getResources().getString(R.string.mobile_code), mobile);
		this.countdownText.setText(text);
		findViewById(R.id.button_next).setOnClickListener(this);
		this.codeInput = ((EditText) findViewById(R.id.text_code));
		this.resendButton = ((Button) findViewById(R.id.button_reset_code));
		// Created before the thread starts so that the first message has a handler to go to.
		this.handler = new RegisterTwoHandler(this);
		this.timerThread = new Thread(new RegisterCountdown(this));
		this.timerThread.start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		// Only clickable after RegisterTwoHandler sets this activity as the button's listener.
		case R.id.button_reset_code:
			showLoadDialog();
			this.mMineService.sendRegVerifyCode(this.mobile);
			break;
		case R.id.button_next:
			if (StringUtils.isEmpty(this.codeInput.getText().toString())){
				ToastHelper.getInstance(this).showShortText("验证码不能为空");
			}else {
				this.code = this.codeInput.getText().toString();
				showLoadDialog();
				this.mMineService.verifyMobile(this.mobile, this.code);
			}
			break;
		}
	}

	public void onException(int errorCode, int requestCode) {
		super.onException(errorCode, requestCode);
		// Request 106 covers resend errors and request 107 a rejected code.
		switch (requestCode) {
		case 106:
			switch (errorCode) {
			case 809:
				ToastHelper.getInstance(this).showShortText("验证码发送失败，请重新获取");
				break;
			case 810:
				ToastHelper.getInstance(this).showShortText("手机号码已注册");
				break;
			case 816:
				ToastHelper.getInstance(this).showShortText("验证码发送失败，当日发送验证码次数超过限制");
				break;
			}
			break;
		case 107:
			ToastHelper.getInstance(this).showShortText("验证码不正确");
			break;
		}
	}

	public void onFailure(HttpException e, String s, int requestCode) {
		super.onFailure(e, s, requestCode);
	}

	public void onSuccess(Object result, int requestCode) {
		dismissDialog();
		switch (requestCode) {
		case 106:
			ToastHelper.getInstance(this).showShortText("验证码已发送");
			// Reset before the new thread starts, so that the new count begins at 60.
			this.remainingSeconds = COUNTDOWN_SECONDS;
			countingDown = true;
			new Thread(new RegisterCountdown(this)).start();
			break;
		case 107:
			Intent intent = new Intent();
			intent.setClass(this, RegisterThreeActivity.class);
			intent.putExtra("mobile", this.mobile);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.act_register_two;
	}
}
