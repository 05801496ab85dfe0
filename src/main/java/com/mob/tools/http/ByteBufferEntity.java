/*
 * Request body built in memory from appended byte chunks and read back as a stream over the
 * buffered bytes.
 */
package com.mob.tools.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.mob.tools.utils.ByteUtils;

public final class ByteBufferEntity extends AbstractStreamEntity {
	private ExposedByteArrayStream buffer;
	
	public final ByteBufferEntity appendBytes(byte[] bytes) throws IOException {
		if (buffer == null) {
			// The first chunk sets the initial capacity; a null first chunk throws here.
			buffer = new ExposedByteArrayStream(bytes.length);
		}
		buffer.write(bytes);
		buffer.flush();
		return this;
	}
	
	protected final InputStream openStream() {
		InputStream ins;
		if (buffer == null) {
			ins = new ByteArrayInputStream(new byte[0]);
		} else {
			byte[] bytes = buffer.getBuffer();
			if (bytes == null || buffer.size() <= 0) {
				ins = new ByteArrayInputStream(new byte[0]);
			} else {
				// Only size() bytes are read, since the backing array can be longer than the data
				// written.
				ins = new ByteArrayInputStream(bytes, 0, buffer.size());
			}
		}
		return ins;
	}
	
	protected final long contentLength() {
		return buffer == null ? 0 : buffer.size();
	}
	
	public final String toString() {
		if (buffer == null) {
			// An entity with nothing appended yields null, not an empty string.
			return null;
		}
		byte[] bytes = buffer.getBuffer();
		if (bytes == null) {
			return null;
		}
		return ByteUtils.bytesToString(bytes, buffer.size());
	}
	
}
