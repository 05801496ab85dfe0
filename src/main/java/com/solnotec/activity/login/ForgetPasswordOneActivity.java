/*
 * First step of password recovery: checks the entered phone number and asks the mine service to
 * send a code. When request 109 succeeds, it opens ForgetPasswordTwoActivity with the number and
 * the screen title. Results come back through the BaseActivity callbacks onSuccess and
 * onException, matched by request code.
 */
package com.solnotec.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;


public class ForgetPasswordOneActivity extends BaseActivity {
	private EditText phoneInput;
	private String mobile;
	private String title;

	@Override
	protected void getData() {
		// The title comes from the caller, is shown here and is passed on to the next step.
		this.title = getIntent().getStringExtra("title");
	}

	@Override
	protected void initView() {
		addTitle(title, false);
		findViewById(R.id.button_next).setOnClickListener(this);
		this.phoneInput = ((EditText) findViewById(R.id.text_phone));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.button_next:
			if (org.apache.commons.lang.StringUtils.isEmpty(this.phoneInput.getText().toString()))
				ToastHelper.getInstance(this).showShortText("手机号码不能为空");
			else if (!StringUtils.isMobileNumber(this.phoneInput.getText().toString()))
				ToastHelper.getInstance(this).showShortText("手机号码不正确");
			else {
				// Saved so that onSuccess forwards the number that was sent, not whatever the
				// field holds later.
				this.mobile = this.phoneInput.getText().toString();
				showLoadDialog();
				this.mMineService.sendRegisterCode(this.mobile);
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
			// Only errors 809 and 812 get a specific toast; other codes add nothing beyond
			// super.onException.
			switch (errorCode) {
			case 809:
				ToastHelper.getInstance(this).showShortText("验证码发送失败，请重新获取");
				break;
			case 812:
				ToastHelper.getInstance(this).showShortText("手机号码未注册");
				break;
			}
			break;
		}
	}

	public void onSuccess(Object result, int requestCode) {
		dismissDialog();
		switch (requestCode) {
		case 109:
			ToastHelper.getInstance(this).showShortText("验证码已发送");
			Intent intent = new Intent();
			intent.putExtra("mobile", this.mobile);
			intent.putExtra("title", this.title);
			intent.setClass(this, ForgetPasswordTwoActivity.class);
			startActivity(intent);
			break;
		}
	}

	protected int setLayoutId() {
		return R.layout.act_forget_password_one;
	}
}
