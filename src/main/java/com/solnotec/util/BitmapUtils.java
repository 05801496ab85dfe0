/*
 * Scales a bitmap down so its longest side is at most MAX_SIDE while keeping its proportions. For
 * example, 960x720 becomes 480x360, while 400x300 is returned as the same object.
 */
package com.solnotec.util;

import android.graphics.Bitmap;

/**
 * 图片处理工具
 */
public final class BitmapUtils {
	/** 上传图片的最大边长 */
	private static final int MAX_SIDE = 480;

	private BitmapUtils() {
	}

	/**
	 * 压缩图片：最长边超过MAX_SIDE时按比例缩小，否则原样返回
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest <= MAX_SIDE) {
			return bitmap;
		}
		float scale = (float) MAX_SIDE / longest;
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}
}
