package com.mob.tools.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Drawing views into bitmaps.
 */
public final class BitmapHelper {

	/** Draws the view into a new bitmap of the given size, which the caller owns. */
	public static Bitmap captureView(View view, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

}
