package com.mob.tools.bitmap;

import android.graphics.Bitmap;

/**
 * Receives a requested bitmap, on the worker thread that loaded it.
 */
public interface BitmapCallback {
	void onBitmapLoaded(String url, Bitmap bitmap);
}
