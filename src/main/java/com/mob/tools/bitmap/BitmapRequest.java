/*
 * Carries one bitmap load: its URL, the worker handling it, the callback and, once loaded, the
 * bitmap, which deliverBitmap stores before notifying.
 */
package com.mob.tools.bitmap;

import android.graphics.Bitmap;

/**
 * 位图读取请求类
 * */
public final class BitmapRequest {
	String url;
	WorkerThread worker;
	BitmapCallback listener;
	Bitmap bitmap;
	private long createdAt = System.currentTimeMillis();

	/**
	 * Runs on the worker thread; with a null listener the bitmap is only kept.
	 */
	void deliverBitmap(Bitmap bmp) {
		bitmap = bmp;
		if (listener != null) {
			listener.onBitmapLoaded(url, bitmap);
		}
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("url=").append(url);
		sb.append("time=").append(createdAt);
		sb.append("worker=").append(worker.getName());
		sb.append(" (").append(worker.getId());
		return sb.toString();
	}

}
