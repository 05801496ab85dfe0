/*
 * Runs on a worker thread as the resend countdown for SetNewBindMobileOneActivity, posting one
 * message per second to its countdownHandler. For example, countdownSeconds 3 yields what 100 with
 * arg1 3, 2 and 1, then what 200 with running set false, which ends the loop.
 */
package com.solnotec.activity.account;

import android.os.Message;

/**
 * 绑定手机倒计时
 * 
 */

public final class BindMobileOneCountdown implements Runnable {
	final SetNewBindMobileOneActivity activity;

	public BindMobileOneCountdown(SetNewBindMobileOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = null;
		while (activity.running) {
			try {
				msg = new Message();
				if (activity.countdownSeconds > 0) {
					msg.what = 100;
					msg.arg1 = activity.countdownSeconds;
					activity.countdownHandler.sendMessage(msg);
					activity.countdownSeconds--;
					Thread.sleep(1000);

				} else if (activity.countdownSeconds == 0) {
					msg.what = 200;
					msg.arg1 = activity.countdownSeconds;
					activity.countdownHandler.sendMessage(msg);
					activity.running = false;
					Thread.sleep(1000);
				}
			} catch (Exception e) {
			}
		}
	}
}
