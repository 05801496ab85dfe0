package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Fixed pairing of a Message with a Handler.Callback; neither value is checked for null.
 */
final class PendingMessage {
	public final Message message;
	public final Handler.Callback callback;

	public PendingMessage(Message message, Handler.Callback callback) {
		this.message = message;
		this.callback = callback;
	}
}
