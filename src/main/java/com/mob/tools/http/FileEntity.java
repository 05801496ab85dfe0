/*
 * Request body read from a file, which is opened again on each openStream call.
 */
package com.mob.tools.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class FileEntity extends AbstractStreamEntity {
	private File file;
	
	private void setFile(File file) {
		this.file = file;
	}
	
	public final void setPath(String pathname) {
		// setPath must run before the entity is used, or file stays null.
		this.file = new File(pathname);
	}
	
	protected final InputStream openStream() {
		try {
			// A missing file's FileNotFoundException is rethrown unchecked.
			return new FileInputStream(file);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	protected final long contentLength() {
		// File.length gives 0 for a file that does not exist.
		return file.length();
	}
	
	public final String toString() {
		return file.toString();
	}
	
	// 不包装，原样抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
	
}
