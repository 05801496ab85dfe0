package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a message to a callback on the UI thread. Each message travels as an s pair to q on the
 * main looper, which passes it to access$2500.
 */
public final class p {
	private static final Handler handler = new Handler(Looper.getMainLooper(), new q());

	public static void a(Message msg, Handler.Callback callback) {
		a(msg, 0, callback);
	}

	static void a(Message msg, long delay, Handler.Callback callback) {
		Message carrier = new Message();
		carrier.obj = new s(msg, callback);
		handler.sendMessageDelayed(carrier, delay);
	}

	static void access$2500(Message carrier) {
		s pair = (s) carrier.obj;
		pair.b.handleMessage(pair.a);
	}

}
