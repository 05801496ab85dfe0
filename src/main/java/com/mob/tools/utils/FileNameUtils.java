package com.mob.tools.utils;

import java.security.MessageDigest;

/**
 * File names for cached downloads.
 */
public final class FileNameUtils {

	/** The MD5 of the url in hex: the same name for the same url, and safe in any folder. */
	public static String fromUrl(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("utf-8"));
			return ByteUtils.bytesToString(digest, digest.length);
		} catch (Throwable t) {
			throw new RuntimeException(t);
		}
	}

}
