/*
 * dip2px multiplies dp by the screen density and adds 0.5 before truncating; density 1.5 and 3 dp
 * give 5. The other four methods just call dip2px.
 */
package com.solnotec.util;

import android.content.Context;

/**
 * 文件描述：dp与像素的换算，四舍五入到整像素。
 */
public final class DensityUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int toPixels(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dimensionToPixels(Context context, float dp) {
		return dip2px(context, dp);
	}
}
