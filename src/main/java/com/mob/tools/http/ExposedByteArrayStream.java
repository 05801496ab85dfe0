/*
 * A ByteArrayOutputStream that hands out its internal array, so callers can read the written bytes
 * directly; only the first size() bytes of that array hold data.
 */
package com.mob.tools.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ExposedByteArrayStream extends ByteArrayOutputStream {
	
	public ExposedByteArrayStream() {
			super();
	}
	
	public ExposedByteArrayStream(int size) {
			super(size);
	}
	
	public final byte[] getBuffer() {
			// This is the live array, which later writes may change or replace when it grows.
			return buf;
	}
	
	private int capacity() {
			return buf.length;
	}
	
	private boolean swapBuffer(byte[] newBuffer) {
			boolean ret = false;
			// The same length is required so that count stays within the new array.
			if (newBuffer != null && newBuffer.length == buf.length) {
					buf = newBuffer;
					ret = true;
			}
			return ret;
	}
	
	private void writeFrom(ByteBuffer buffer, int length) throws IOException {
			// Bytes that fit in the spare capacity are copied straight in; otherwise they go
			// through a temporary array and write, which grows buf.
			if (buf.length - count >= length) {
					buffer.get(buf, count, length);
					count += length;
			} else {
					byte[] tmp = new byte[length];
					buffer.get(tmp);
					write(tmp);
			}
	}
	
}
