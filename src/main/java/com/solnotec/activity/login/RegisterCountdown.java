package com.solnotec.activity.login;

import android.os.Message;

/**
 * Counts the activity's remaining seconds down once per second and reports
 * each step (what 100) and the end (what 200) to its handler.
 */
public final class RegisterCountdown implements Runnable {
	final RegisterTwoActivity activity;
	
	public RegisterCountdown(RegisterTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Runs until countingDown is cleared, either here when the count reaches 0 or by the
		// activity.
		while (activity.countingDown) {
			try {
				Message msg = new Message();
				// The value is sent before it is decremented, so a start of 3 reports 3, 2, 1
				// (what 100), then 0 (what 200).
				if (activity.remainingSeconds > 0) {
					msg.what = 100;
					msg.arg1 = activity.remainingSeconds;
					activity.handler.sendMessage(msg);
					activity.remainingSeconds--;
					Thread.sleep(1000);
				} else if (activity.remainingSeconds == 0) {
					msg.what = 200;
					msg.arg1 = activity.remainingSeconds;
					activity.handler.sendMessage(msg);
					activity.countingDown = false;
					Thread.sleep(1000);
				}
			} catch (Exception e) {
			}
		}
	}

}
