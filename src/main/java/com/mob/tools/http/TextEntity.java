/*
 * Request body made of appended text, encoded as UTF-8 each time it is opened or measured, so text
 * appended after a stream was opened is not in that stream.
 */
package com.mob.tools.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class TextEntity extends AbstractStreamEntity {
	private StringBuilder builder;
	
	public TextEntity() {
		builder = new StringBuilder();
	}
	
	public final TextEntity append(String text) {
		// A null text is appended as the word null.
		builder.append(text);
		return this;
	}
	
	protected final InputStream openStream() {
		try {
			byte[] bytes = builder.toString().getBytes("utf-8");
			return new ByteArrayInputStream(bytes);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	protected final long contentLength() {
		try {
			byte[] bytes = builder.toString().getBytes("utf-8");
			// The length counts bytes, not characters: "é" gives 2.
			return bytes.length;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	public final String toString() {
		return builder.toString();
	}
	
	// 不包装，原样抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
	
}
