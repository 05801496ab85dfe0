package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

/**
 * Resources and paths of the bundled tools.
 */
public final class R {

	/** The folder of the bitmap disk cache, under the app's cache folder. */
	public static String getImageCachePath(Context context) {
		return new File(context.getCacheDir(), "images").getAbsolutePath();
	}

	/** The id of the app's string resource of that name, or 0 when there is none. */
	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

}
