package com.mob.tools.http;

import java.io.InputStream;

/**
 * Receives the body of a response as a stream, which is closed after the call returns.
 */
public interface StreamCallback {
	void onStreamReceived(InputStream stream);
}
