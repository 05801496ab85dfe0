/*
 * Wraps a stream so skip keeps calling the source until the requested count is skipped or a call
 * skips nothing.
 */
package com.mob.tools.bitmap;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFullyInputStream extends FilterInputStream {
	InputStream source;

	protected SkipFullyInputStream(InputStream in) {
		super(in);
		source = in;
	}

	public final long skip(long byteCount) throws IOException {
		long total = 0;
		while (total < byteCount) {
			long nBytes = source.skip(byteCount - total);
			if (nBytes == 0) {
				break;
			}
			total += nBytes;
		}
		return total;
	}

}
