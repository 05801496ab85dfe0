package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Hands a message to a callback on the UI thread after a delay.
 */
public final class MessageSender {

	public static void sendMessageDelayed(Message msg, long delay, Handler.Callback callback) {
		p.a(msg, delay, callback);
	}

}
