/*
 * Last registration step: takes one password and checks that it is filled and 6 to 16 characters
 * long. It then calls setPassword with true as the flag, using the mobile received from
 * RegisterTwoActivity.
 */
package com.solnotec.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.ActivityStack;
import com.solnotec.R;
import com.solnotec.activity.MainActivity;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.ToastHelper;

import org.apache.commons.lang.StringUtils;

public class RegisterThreeActivity extends BaseActivity {
	private String mobile;
	private EditText passwordInput;
	private String password;

	@Override
	protected void getData() {
		// Passed on by RegisterTwoActivity after the code was verified.
		this.mobile = getIntent().getStringExtra("mobile");
	}

	@Override
	protected void initView() {
		addTitle("快速注册3/3", false);
		findViewById(R.id.button_confirm).setOnClickListener(this);
		this.passwordInput = ((EditText) findViewById(R.id.text_password));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.button_confirm:
			// Unlike password recovery, there is no confirmation field; a 6-character password
			// passes, while 17 characters shows the length hint.
			if (StringUtils.isEmpty(this.passwordInput.getText().toString()))
				ToastHelper.getInstance(this).showShortText("密码不能为空");
			else if ((this.passwordInput.getText().toString().length() > 16)
					|| (this.passwordInput.getText().toString().length() < 6))
				ToastHelper.getInstance(this).showShortResource(R.string.register_password_length_hint);
			else {
				this.password = this.passwordInput.getText().toString();
				// No loading dialog is shown for this request, so onSuccess has none to dismiss.
				this.mMineService.setPassword(this.mobile, this.password, true);
			}
			break;
		}
	}

	public void onException(int errorCode, int requestCode) {
		super.onException(errorCode, requestCode);
	}

	public void onFailure(HttpException e, String s, int requestCode) {
		super.onFailure(e, s, requestCode);
	}

	/**
	 * Closes the earlier registration screens and LoginActivity through ActivityStack, starts
	 * MainActivity and closes this screen.
	 */
	public void onSuccess(Object result, int requestCode) {
		// The request code is not checked, so any successful callback counts as a completed
		// registration.
		ToastHelper.getInstance(this).showShortText("注册成功！");
		ActivityStack.getInstance().finishActivity(RegisterTwoActivity.class);
		ActivityStack.getInstance().finishActivity(RegisterOneActivity.class);
		ActivityStack.getInstance().finishActivity(LoginActivity.class);
		Intent i = new Intent();
		i.setClass(this, MainActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	protected int setLayoutId() {
		return R.layout.act_register_three;
	}
}
