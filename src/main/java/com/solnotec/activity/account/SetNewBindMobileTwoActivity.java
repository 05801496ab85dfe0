/*
 * Second step of changing the bound mobile number: it takes a new number, sends a code to it, and
 * submits the old number, new number and code for the change. Request 106 answers the send and 145
 * answers the change. onException records in mobileRegistered whether the new number was refused
 * as already registered, which blocks submitting until a later reply clears it. A successful
 * change asks ActivityStack to finish both steps and the user info screen, then opens a fresh
 * UserInfoActivity with the new number.
 */
package com.solnotec.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solnotec.ActivityStack;
import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

/**
 * 绑定新手机
 * 
 */

public class SetNewBindMobileTwoActivity extends BaseActivity {

	private String title;
	private String mobile;
	private String newMobile;
	private String code;
	private EditText codeInput;
	private EditText mobileInput;
	Button sendCodeButton;
	private Button confirmButton;
	Handler countdownHandler;
	/**
	 * Stays null until the first successful reply, which is why onSuccess checks for null before
	 * isAlive.
	 */
	private Thread countdownThread;
	// 发验证码按钮的点击次数
	private int sendCount = 0;
	/**
	 * Set true only by error 810 on a send. A 106 or 145 success, error 809 on a send, or any
	 * change error sets it back to false.
	 */
	private boolean mobileRegistered = false;
	int countdownSeconds = COUNTDOWN_SECONDS;
	boolean running = true;
	private static final int COUNTDOWN_SECONDS = 60;
	private static final int SECOND_MS = 1000;
	private static final int TICK_MESSAGE = 100;
	private static final int ENABLE_RESEND_MESSAGE = 200;

	@Override
	protected int setLayoutId() {
		return R.layout.account_setnewbindmobiletwo_activity;
	}

	@Override
	protected void getData() {
		title = getIntent().getStringExtra("title");
		mobile = getIntent().getStringExtra("mobile");
	}

	@Override
	protected void initView() {
		addTitle(title, false);
		codeInput = (EditText) findViewById(R.id.account_bindmobileone_codeinput);
		mobileInput = (EditText) findViewById(R.id.account_bindmobiletwo_inputmobile);
		confirmButton = (Button) findViewById(R.id.account_bindmobiletwo_changemobilesubmit);
		confirmButton.setOnClickListener(this);
		sendCodeButton = (Button) findViewById(R.id.account_bindmobileone_sendcodebutton);
		sendCodeButton.setOnClickListener(this);
		countdownHandler = new BindMobileTwoHandler(this);
	}

	@Override
	public void onClick(View v) {
		// Both inputs are read on every click, so onSuccess later uses the values from the latest
		// click.
		newMobile = mobileInput.getText().toString();
		code = codeInput.getText().toString();
		switch (v.getId()) {
		case R.id.account_bindmobileone_sendcodebutton:// 发验证码
			// Counts every press, including presses the checks below reject.
			sendCount++;
			if (StringUtils.isEmpty(newMobile)) {
				ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("请输入新手机号码");
			} else if (!StringUtils.isMobileNumber(newMobile)) {
				ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("手机号码格式不正确");
			} else {
				showLoadDialog();
				mMineService.sendRegVerifyCode(newMobile);
			}
			break;
		case R.id.account_bindmobiletwo_changemobilesubmit:// 提交验证
			// The registered check comes first, so a refused number blocks submission even after
			// the field is edited, until a later send reply clears the flag.
			if (mobileRegistered) {
				ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("手机号码已注册");
			} else if (StringUtils.isEmpty(newMobile)) {
				ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("请输入新手机号码");
			} else if (!StringUtils.isMobileNumber(newMobile)) {
				ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("手机号码格式不正确");
			} else if (StringUtils.isEmpty(code)) {
				ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("请输入验证码");
			} else {
				// 验证通过发起验证请求
				mMineService.modifyPhone(mobile, newMobile, code);
			}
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
		// 计时器开始倒计时
		countdownSeconds = COUNTDOWN_SECONDS;
		running = true;
		// A countdown still running goes on from the new start; a second one would count as well.
		if (countdownThread == null || !countdownThread.isAlive()) {
			countdownThread = new Thread(new SmsCountdownTask(SetNewBindMobileTwoActivity.this));
			countdownThread.start();
		}

		switch (whichRequest) {
		// 发送验证码请求
		case 106:
			ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("验证码已发送");
			mobileRegistered = false;
			break;
		case 145://提交修改
			ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("修改成功");
			mobileRegistered = false;
			Intent intent = new Intent();
			// This screen is among those finished. The new UserInfoActivity receives the number
			// last read into newMobile.
			ActivityStack.getInstance().finishActivity(SetNewBindMobileOneActivity.class);
			ActivityStack.getInstance().finishActivity(SetNewBindMobileTwoActivity.class);
			ActivityStack.getInstance().finishActivity(UserInfoActivity.class);

			intent.setClass(SetNewBindMobileTwoActivity.this, UserInfoActivity.class);
			intent.putExtra("newMobile", newMobile);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int exceptionCode, int whichRequest) {
		super.onException(exceptionCode, whichRequest);
		switch (whichRequest) {
		case 106:// 发送验证码请求异常
			switch (exceptionCode) {
			case 809:// 验证码发送失败
				ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("验证码发送失败，请重新获取");
				mobileRegistered = false;
				break;
			case 810:// 已经注册
				ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("手机号码已注册");
				mobileRegistered = true;
				break;
			default:
				break;
			}
			break;

		case 145://修改手机号请求异常
			// Any change error clears the flag before the toast is chosen; codes 811 and 186 show
			// different wording for a wrong code.
			mobileRegistered = false;
			switch (exceptionCode) {
			case 811://验证码错误
				ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("输入的验证码不正确");
				break;
			case 815://验证码过期
				ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("验证码已过期，请返回上一步重新操作");
				break;
			case 186:
				ToastHelper.getInstance(SetNewBindMobileTwoActivity.this).showShortText("验证码错误");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}
