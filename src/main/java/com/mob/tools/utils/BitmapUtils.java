package com.mob.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap decoding; null when the data is no picture.
 */
public final class BitmapUtils {

	/** Decodes a stream, taking every sample-th pixel in each direction. */
	public static Bitmap decodeStream(InputStream stream, int sample) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeStream(stream, null, options);
	}

	/** Decodes a file through a stream of its own, closed here. */
	public static Bitmap decodeFile(String path) {
		try {
			InputStream stream = new FileInputStream(path);
			try {
				return decodeStream(stream, 1);
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

}
