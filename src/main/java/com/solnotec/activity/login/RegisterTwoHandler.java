/*
 * Turns countdown messages into resend-button states for RegisterTwoActivity, on the looper of the
 * thread that ran its initView, in the same way as ForgetPasswordTwoHandler.
 */
package com.solnotec.activity.login;

import android.os.Handler;
import android.os.Message;

import com.solnotec.R;

/**
 * 描述：倒记时呈现
 */
final class RegisterTwoHandler extends Handler {

	final RegisterTwoActivity activity;

	RegisterTwoHandler(RegisterTwoActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 200:// 重发线程结束
			// Message 200 makes the button active again: the activity becomes its click listener
			// and the label drops the count.
			this.activity.resendButton.setClickable(true);
			this.activity.resendButton.setOnClickListener(this.activity);
			this.activity.resendButton.setBackgroundDrawable(this.activity.res
					.getDrawable(R.drawable.btn_normal_seletor));
			this.activity.resendButton.setText("重新发送");
			break;
		case 100:// 倒记时呈现
			this.activity.resendButton.setOnClickListener(null);
			this.activity.resendButton.setBackgroundDrawable(this.activity.res
					.getDrawable(R.drawable.btn_press_seletor));
			this.activity.resendButton.setText("重新发送(" + msg.arg1 + ")");
			break;
		}
	}
}
