/*
 * A single callback interface taking no arguments; no progress figure is passed.
 */
package com.mob.tools.http;

public interface ProgressListener {
	public void onProgress();
}
