/*
 * Base for request bodies: a subclass supplies a stream and its total length. asHttpEntity wraps
 * the stream in a CountingInputStream, skips the first offset bytes and declares the remaining
 * length; asBufferedEntity reads that entity fully into memory.
 */
package com.mob.tools.http;

import java.io.InputStream;

import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.InputStreamEntity;

public abstract class AbstractStreamEntity {
	private ProgressListener listener;
	private long offset;
	
	protected abstract InputStream openStream();
	
	protected abstract long contentLength();
	
	public final void setListener(ProgressListener listener) {
		this.listener = listener;
	}
	
	public final void setOffset(long offset) {
		this.offset = offset;
	}
	
	public final InputStreamEntity asHttpEntity() {
		CountingInputStream ins = new CountingInputStream(openStream());
		ins.setListener(listener);
		if (offset > 0) {
			ins.skip(offset);
		}
		// Example: a 1000-byte body with offset 200 is declared as 800 bytes.
		long cntLength = contentLength() - offset;
		return new InputStreamEntity(ins, cntLength);
	}
	
	public final BufferedHttpEntity asBufferedEntity() {
		try {
			return new BufferedHttpEntity(asHttpEntity());
		} catch (Throwable t) {
			// sneakyThrow never returns; the throw keyword here only satisfies the compiler.
			throw sneakyThrow(t);
		}
	}
	
	// 不包装，原样抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
	
}
