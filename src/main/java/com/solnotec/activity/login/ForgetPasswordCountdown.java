/*
 * Background loop for ForgetPasswordTwoActivity that posts remainingSeconds to the activity's
 * handler once a second and decrements it; starting at 60 it sends ticks 60 down to 1, then a zero
 * message after about 60 seconds.
 */
package com.solnotec.activity.login;

import android.os.Message;

/**
 * 描述：倒记时编排线程
 */
public final class ForgetPasswordCountdown implements Runnable {
	final ForgetPasswordTwoActivity activity;
	
	public ForgetPasswordCountdown(ForgetPasswordTwoActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		while (this.activity.countingDown) {
			try {
				Message msg = new Message();
				if (this.activity.remainingSeconds > 0) {
					msg.what = 100;
					msg.arg1 = this.activity.remainingSeconds;
					this.activity.handler.sendMessage(msg);
					this.activity.remainingSeconds -= 1;
					Thread.sleep(1000L);
				} else if (this.activity.remainingSeconds == 0) {
					msg.what = 200;
					msg.arg1 = this.activity.remainingSeconds;
					this.activity.handler.sendMessage(msg);
					// Clearing the flag ends the loop after the zero message, so another countdown
					// needs countingDown set true again and a new thread.
					this.activity.countingDown = false;
					Thread.sleep(1000L);
				}
			} catch (Exception e) {
			}
		}
	}
}
