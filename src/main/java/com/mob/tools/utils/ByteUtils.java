package com.mob.tools.utils;

/**
 * Byte array helpers.
 */
public final class ByteUtils {

	/** The first len bytes in lower-case hex, two digits each. */
	public static String bytesToString(byte[] bytes, int len) {
		StringBuilder sb = new StringBuilder(len * 2);
		for (int i = 0; i < len; i++) {
			sb.append(String.format("%02x", bytes[i] & 0xff));
		}
		return sb.toString();
	}

}
