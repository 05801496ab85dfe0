package com.mob.tools;

import android.util.Log;

/**
 * Log of the bundled tools: warnings and debug lines under one tag.
 */
public final class MobLog {
	private static final String TAG = "MobTools";
	private static final MobLog instance = new MobLog();

	public static MobLog getInstance() {
		return instance;
	}

	public final void w(Throwable t) {
		Log.w(TAG, t);
	}

	public final void w(String msg) {
		Log.w(TAG, msg);
	}

	public final void d(String msg) {
		Log.d(TAG, msg);
	}

}
