/*
 * Last step of password recovery: takes the new password twice and checks that both entries are
 * filled, equal and 6 to 16 characters long. It then calls setPassword with false as the flag,
 * using the mobile received from step two. On success it closes the two earlier recovery screens
 * and LoginActivity through ActivityStack, then finishes itself.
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
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

public class ForgetPasswordThreeActivity extends BaseActivity {
	EditText passwordInput;
	EditText confirmInput;
	String title;
	String mobile;

	/**
	 * Same checks, in the same order, as the confirm branch of onClick; the first check that fails
	 * shows a toast and no request is sent.
	 */
	private void resetPassword() {
		if (StringUtils.isEmpty(this.passwordInput.getText().toString())
				|| StringUtils.isEmpty(this.confirmInput.getText().toString())) {
			ToastHelper.getInstance(this).showShortText("密码不能为空");
		} else if (!this.passwordInput.getText().toString()
				.equals(this.confirmInput.getText().toString())) {
			ToastHelper.getInstance(this).showShortText("两次输入的密码不一致");
		} else if ((this.passwordInput.getText().toString().length() > 16)
				|| (this.passwordInput.getText().toString().length() < 6)) {
			ToastHelper.getInstance(this).showShortResource(
					R.string.register_password_length_hint);
		} else
			this.mMineService.setPassword(this.mobile, this.passwordInput.getText()
					.toString(), false);
	}

	@Override
	protected void getData() {
		// Mobile and title are handed over by ForgetPasswordTwoActivity after the code was
		// verified.
		this.mobile = getIntent().getStringExtra("mobile");
		this.title = getIntent().getStringExtra("title");
	}

	@Override
	protected void initView() {
		addTitle(this.title, false);
		findViewById(R.id.button_confirm).setOnClickListener(this);
		this.passwordInput = ((EditText) findViewById(R.id.text_password));
		this.confirmInput = ((EditText) findViewById(R.id.text_confirm_password));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.button_confirm:

			if (StringUtils.isEmpty(this.passwordInput.getText().toString())
					|| StringUtils.isEmpty(this.confirmInput.getText().toString())) {
				ToastHelper.getInstance(this).showShortText("密码不能为空");
			} else if (!this.passwordInput.getText().toString()
					.equals(this.confirmInput.getText().toString())) {
				ToastHelper.getInstance(this).showShortText("两次输入的密码不一致");
			} else if ((this.passwordInput.getText().toString().length() > 16)
					|| (this.passwordInput.getText().toString().length() < 6)) {
				// Reached when both entries match but the length is outside 6..16: 5 characters is
				// rejected, 6 and 16 pass, 17 is rejected.
				ToastHelper.getInstance(this).showShortResource(
						R.string.register_password_length_hint);
			} else
				this.mMineService.setPassword(this.mobile, this.passwordInput.getText()
						.toString(), false);
			break;
		}
	}

	@Override
	public void onFailure(HttpException e, String s, int requestCode) {
	}

	@Override
	public void onSuccess(Object result, int requestCode) {
		// The request code is not checked, so any successful callback is treated as a completed
		// password change.
		ToastHelper.getInstance(this).showShortText("密码修改成功！");
		Intent i = new Intent();
		i.setClass(this, MainActivity.class);
		// Removes the earlier recovery steps and the login screen so that finishing this one does
		// not return to them.
		ActivityStack.getInstance().finishActivity(ForgetPasswordTwoActivity.class);
		ActivityStack.getInstance().finishActivity(ForgetPasswordOneActivity.class);
		ActivityStack.getInstance().finishActivity(LoginActivity.class);
		finish();
	}

	@Override
	protected int setLayoutId() {
		return R.layout.act_forget_password_three;
	}
	
}
