package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Fixed pairing of a Message with a Handler.Callback; neither value is checked for null.
 */
final class s {
	public final Message a;
	public final Handler.Callback b;

	public s(Message a, Handler.Callback b) {
		this.a = a;
		this.b = b;
	}
}
