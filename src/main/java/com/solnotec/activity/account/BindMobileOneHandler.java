/*
 * Applies countdown messages to the send-code button of SetNewBindMobileOneActivity. What 100
 * removes the click listener and shows the disabled background with the seconds left from arg1.
 * What 200 re-enables clicks with the activity as listener and restores the normal background and
 * the plain resend text. Other codes are ignored.
 */
package com.solnotec.activity.account;

import android.os.Handler;
import android.os.Message;

import com.solnotec.R;

/**
 * 绑定手机处理者
 * 
 */

final class BindMobileOneHandler extends Handler {
	final SetNewBindMobileOneActivity activity;

	BindMobileOneHandler(SetNewBindMobileOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			activity.sendCodeButton.setOnClickListener(null);
			activity.sendCodeButton
					.setBackgroundDrawable(activity.res
							.getDrawable(R.drawable.bbg_dis));
			activity.sendCodeButton.setText("重新发送(" + msg.arg1 + ")");
			break;
		case 200:
			activity.sendCodeButton.setClickable(true);
			activity.sendCodeButton.setOnClickListener(activity);
			activity.sendCodeButton.setBackgroundDrawable(activity.res
					.getDrawable(R.drawable.bbg_normal));
			activity.sendCodeButton.setText("重新发送");
			break;
		}
	}
}
