/*
 * Passes every call through to the source stream while keeping bytesRead, the number of bytes
 * delivered by the read methods. reset sets that count back to zero, and skip leaves it unchanged.
 */
package com.mob.tools.http;

import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends InputStream {
	private long bytesRead;
	private InputStream source;
	private ProgressListener listener;

	public CountingInputStream(InputStream source) {
		this.source = source;
	}

	public final int available() throws IOException {
		return source.available();
	}

	public final void close() throws IOException {
		source.close();
	}

	public final void mark(int readlimit) {
		source.mark(readlimit);
	}

	public final boolean markSupported() {
		return source.markSupported();
	}

	public final int read() throws IOException {
		int ret = source.read();
		if (ret >= 0) {
			bytesRead ++;
			// 监听器目前不会被回调
		}
		return ret;
	}

	public final int read(byte[] buffer, int offset, int length) throws IOException {
		int ret = source.read(buffer, offset, length);
		// A return of 0 or -1 adds nothing to the count.
		if (ret > 0) {
			bytesRead += ret;
		}
		return ret;
	}

	public final synchronized void reset() throws IOException {
		source.reset();
		bytesRead = 0;
	}

	/**
	 * Skipped bytes are not counted; the source's IOException is rethrown unchecked, since this
	 * signature declares none.
	 */
	public final long skip(long byteCount) {
		try {
			return source.skip(byteCount);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public final void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	// 不包装，原样抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}

}
