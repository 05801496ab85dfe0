package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a message to a callback on the UI thread. Each message travels as a PendingMessage to
 * PendingMessageDispatcher on the main looper, which passes it to deliver.
 */
public final class MessageSender {
	private static final Handler handler = new Handler(Looper.getMainLooper(), new PendingMessageDispatcher());

	public static void sendMessage(Message msg, Handler.Callback callback) {
		sendMessageDelayed(msg, 0, callback);
	}

	public static void sendMessageDelayed(Message msg, long delay, Handler.Callback callback) {
		Message carrier = new Message();
		carrier.obj = new PendingMessage(msg, callback);
		handler.sendMessageDelayed(carrier, delay);
	}

	static void deliver(Message carrier) {
		PendingMessage pending = (PendingMessage) carrier.obj;
		pending.callback.handleMessage(pending.message);
	}

}
