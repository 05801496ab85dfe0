package com.mob.tools.http;

import org.apache.http.HttpResponse;

/**
 * Handles a whole response: status and body.
 */
public interface ResponseCallback {
	void onResponse(HttpResponse response) throws Throwable;
}
