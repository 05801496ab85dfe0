/*
 * Login screen: checks that account and password are filled and calls the Solnotec service login.
 * On request 100 success it closes itself with RESULT_OK, first starting MainActivity when the
 * isFinish extra is false. It also opens the registration and password recovery flows, whose last
 * steps close this activity through ActivityStack. onFailure shows the failure text as a toast,
 * and onException maps error codes to string resources.
 */
package com.solnotec.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.activity.MainActivity;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.FileUtils;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;


public class LoginActivity extends BaseActivity {
	public static final String LOGIN_ACTIVITY_TAG = "loginActivity";

	private boolean isFinish = false;

	private EditText accountInput;

	private EditText passwordInput;

	protected void getData() {
		// A missing extra means true, so a successful login just returns to the caller without
		// starting MainActivity.
		this.isFinish = getIntent().getBooleanExtra("isFinish", true);
	}

	protected void initView() {
		addTitle("登录", false);
		this.accountInput = ((EditText) findViewById(R.id.text_email));
		this.passwordInput = ((EditText) findViewById(R.id.text_login_password));
		findViewById(R.id.button_find_password).setOnClickListener(this);
		findViewById(R.id.button_register).setOnClickListener(this);
		findViewById(R.id.Button01).setOnClickListener(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so it runs ahead of whatever setup the base class
		// performs.
		FileUtils.refreshStorageDir();
		super.onCreate(savedInstanceState);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.button_register:
			startActivity(new Intent(this, RegisterOneActivity.class));
			break;
		case R.id.button_find_password:
			Intent intent = new Intent(this, ForgetPasswordOneActivity.class);
			// The recovery flow shows this string as the title of each of its steps.
			intent.putExtra("title", "找回密码");
			startActivity(intent);
			break;
		case R.id.Button01:
			// The account uses isBlank, so whitespace-only input is rejected; the password uses
			// isEmpty, so spaces alone count as a password.
			if (org.apache.commons.lang.StringUtils.isBlank(this.accountInput.getText().toString())) {
				ToastHelper.getInstance(getApplicationContext()).showShortResource(R.string.login_mobile_null);
			} else if (StringUtils.isEmpty(this.passwordInput.getText().toString())) {
				ToastHelper.getInstance(getApplicationContext()).showShortResource(R.string.login_pass_null);
			} else {
				// The loading dialog is closed again in onSuccess, onFailure, onException or onNetError.
				showLoadDialog();
				this.mSolnotecService.login(this.accountInput.getText().toString(), this.passwordInput.getText().toString());
			}
			break;
		}
	}

	public void onFailure(HttpException e, String s, int requestCode) {
		dismissDialog();
		// Shows the failure text passed in alongside the HttpException.
		ToastHelper.getInstance(this.mContext).showShortText(s);
	}

	public void onException(int errorCode, int requestCode) {
		dismissDialog();
		switch (requestCode) {
		case 100:
			// Server login error codes map to string resources, e.g. -200 selects
			// login_pass_error; a code not listed leaves errorMsgId at 0.
			int errorMsgId = 0;
			switch (errorCode) {
			case 0:
				errorMsgId = R.string.login_user_null;
				break;
			case -300:
				errorMsgId = R.string.login_pass_error_last;
				break;
			case -200:
				errorMsgId = R.string.login_pass_error;
				break;
			case -100:
				errorMsgId = R.string.login_pass_error_more;
				break;
			}

			ToastHelper.getInstance(this.mContext).showShortResource(errorMsgId);
			break;
		}
	}

	public void onSuccess(Object result, int requestCode) {
		dismissDialog();
		switch (requestCode) {
		case 100:
			if (!this.isFinish) {
				startActivity(new Intent(this, MainActivity.class));
			}
			// A caller that used startActivityForResult sees success.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.act_login;
	}

	/**
	 * Same validation and request as the Button01 branch of onClick, written with early returns.
	 */
	private void attemptLogin() {
		if (org.apache.commons.lang.StringUtils.isBlank(this.accountInput.getText().toString())) {
			ToastHelper.getInstance(getApplicationContext()).showShortResource(R.string.login_mobile_null);
			return;
		}
		if (StringUtils.isEmpty(this.passwordInput.getText().toString())) {
			ToastHelper.getInstance(getApplicationContext()).showShortResource(R.string.login_pass_null);
			return;
		}

		showLoadDialog();
		this.mSolnotecService.login(this.accountInput.getText().toString(), this.passwordInput.getText().toString());
	}
}
