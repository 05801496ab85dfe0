/*
 * Receives progress as a maximum and a current value.
 */
package com.solnotec.callback;

public interface ProgressListener {

	void onProgress(int max, int progress);
}
