package com.mob.tools.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpVersion;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * Synchronous HTTP GET requests, each on its own connection, closed when the reply is handled.
 */
public final class RequestHelper {

	/**
	 * Hands the body of a successful reply to the callback; an error status throws IOException.
	 */
	public final void rawGet(String url, StreamCallback callback) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream stream = conn.getInputStream();
			try {
				callback.onStreamReceived(stream);
			} finally {
				stream.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Returns the body of a 200 or 201 reply; any other status throws a Throwable whose message is
	 * JSON holding the body ("error") and the status.
	 */
	public final String jsonGet(String url) throws Throwable {
		HashMap<String, Object> result = new HashMap<String, Object>();
		get(url, new JsonResponseHandler(this, result));
		return (String) result.get("resp");
	}

	/**
	 * Returns the status under "status" and, under "resp", the body or a JSON error.
	 */
	public final HashMap<String, Object> statusGet(String url) throws Throwable {
		HashMap<String, Object> result = new HashMap<String, Object>();
		get(url, new StatusResponseHandler(this, result));
		return result;
	}

	/** Hands the reply, error or not, to the callback as an HttpResponse. */
	private void get(String url, ResponseCallback callback) throws Throwable {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			int status = conn.getResponseCode();
			InputStream body = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (body == null) {
				body = new ByteArrayInputStream(new byte[0]);
			}
			BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, conn.getResponseMessage());
			response.setEntity(new InputStreamEntity(body, conn.getContentLength()));
			callback.onResponse(response);
		} finally {
			conn.disconnect();
		}
	}

}
