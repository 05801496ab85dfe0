/*
 * Handles the welcome screen's queued messages. Code 101 opens the guide on first launch and the
 * main screen otherwise, then closes the welcome screen; code 103 starts auto-login; any other
 * code is ignored.
 */
package com.solnotec.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler {
	final WelcomeActivity activity;
	WelcomeHandler(final WelcomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(final Message msg) {
		final Intent intent;
		switch (msg.what)
		{
		case 101:
			intent = new Intent();
			// 跳转到主界面
			if (!activity.firstLaunch) {
				intent.setClass(activity, MainActivity.class);
			} else {
				intent.setClass(activity, GuideActivity.class);
			}
			activity.startActivity(intent);
			activity.finish();
			break;
		case 103:
			activity.autoLogin();
			break;
		default:
			break;
		}
	}
}
