/*
 * Forwards every Handler message to MessageSender.deliver; returning false lets the Handler's own
 * handleMessage still run.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

final class PendingMessageDispatcher implements Handler.Callback {
	public boolean handleMessage(Message msg) {
		MessageSender.deliver(msg);
		return false;
	}
}
