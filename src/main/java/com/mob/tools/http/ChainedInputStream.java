/*
 * Reads a list of streams one after another as a single stream, moving index to the next stream
 * whenever the current one reports end of data.
 */
package com.mob.tools.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ChainedInputStream extends InputStream {
	private ArrayList<InputStream> streams;
	private int index;
	
	ChainedInputStream() {
		streams = new ArrayList<InputStream>();
	}
	
	private boolean isEmpty() {
		return streams == null || index >= streams.size();
	}
	
	public final void add(InputStream stream) {
		streams.add(stream);
	}
	
	public final int available() throws IOException {
		int ret = 0;
		if (!isEmpty()) {
			// Only the current stream is asked, so 0 can come back while later streams still hold
			// data.
			ret = streams.get(index).available();
		}
		return ret;
	}
	
	public final void close() throws IOException {
		// Every stream is closed, including those already read to the end.
		for (InputStream ins : streams) {
			ins.close();
		}
	}
	
	public final int read() throws IOException {
		if (!isEmpty()) {
			do {
				int ret = streams.get(index).read();
				if (ret >= 0) {
					return ret;
				}
			} while (++index < streams.size());
		}
		return -1;
	}
	
	/**
	 * One call never spans two streams, so it may return fewer bytes than count even when more
	 * remain.
	 */
	public final int read(byte[] buffer, int offset, int count) throws IOException {
		if (!isEmpty()) {
			do {
				int ret = streams.get(index).read(buffer, offset, count);
				if (ret >= 0) {
					return ret;
				}
			} while (++index < streams.size());
		}
		return -1;
	}
	
	public final long skip(long count) throws IOException {
		// Skipping always fails, so a CompositeEntity given a positive offset fails in
		// asHttpEntity.
		throw new IOException();
	}
	
}
