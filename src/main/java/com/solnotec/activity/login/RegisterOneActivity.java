/*
 * First registration step: validates the phone number and the agreement checkbox, then requests a
 * registration code with sendRegVerifyCode. On request 106 success it opens RegisterTwoActivity
 * with the number. Tapping the agreement label opens WebViewActivity on the agreement page. Error
 * codes for request 106 map to toasts for a failed send, an already registered number and an
 * exceeded daily limit.
 */
package com.solnotec.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.activity.WebViewActivity;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;


public class RegisterOneActivity extends BaseActivity {
	private EditText phoneInput;
	private String mobile;
	/**
	 * Must be checked before a code is requested.
	 */
	private CheckBox agreeCheckBox;

	@Override
	protected void initView() {
		addTitle("快速注册1/3", false);
		findViewById(R.id.button_next).setOnClickListener(this);
		findViewById(R.id.label_user_aggre).setOnClickListener(this);
		this.phoneInput = ((EditText) findViewById(R.id.text_phone));
		this.agreeCheckBox = ((CheckBox) findViewById(R.id.registerCheckBox));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.button_next:
			// Checks run in the order empty, format, agreement; only the first failure is shown,
			// and no request is made.
			if (org.apache.commons.lang.StringUtils.isEmpty(this.phoneInput.getText().toString()))
				ToastHelper.getInstance(this).showShortText("手机号不能为空");
			else if (!StringUtils.isMobileNumber(this.phoneInput.getText().toString()))
				ToastHelper.getInstance(this).showShortText("手机号码格式不正确");
			else if (!this.agreeCheckBox.isChecked()) {
				ToastHelper.getInstance(this).showShortText("注册协议，请同意");
			} else {
				// Saved so that onSuccess forwards the number that was sent.
				this.mobile = this.phoneInput.getText().toString();
				showLoadDialog();
				this.mMineService.sendRegVerifyCode(this.mobile);
			}

			break;

		// This is the last case, so the missing break does not fall into another branch.
		case R.id.label_user_aggre:

			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("url", "http://www.app.example/mobile/register_agree.htm");
			intent.putExtra("title", "注册协议");
			startActivity(intent);
		}
	}

	public void onException(int errorCode, int requestCode) {
		// The base handler runs first; the codes below then add a specific toast.
		super.onException(errorCode, requestCode);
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
			Intent intent = new Intent();
			intent.putExtra("mobile", this.mobile);
			intent.setClass(this, RegisterTwoActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.act_register_one;
	}
}
