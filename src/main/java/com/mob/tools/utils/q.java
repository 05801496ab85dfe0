package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

final class q implements Handler.Callback {
	public boolean handleMessage(Message msg) {
		p.access$2500(msg);
		// Returning false lets the Handler still run its own handleMessage after this callback.
		return false;
	}
}
