/*
 * Records any response in the shared result map without rejecting a status. The code goes under
 * status, and resp holds either the body of a 200 or 201 or a JSON object built from the error
 * body and the status.
 */
package com.mob.tools.http;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import com.mob.tools.utils.JsonSerializer;

final class StatusResponseHandler implements ResponseCallback {
	final RequestHelper owner;
	final HashMap result;
	
	StatusResponseHandler(RequestHelper owner, HashMap result) {
		this.owner = owner;
		this.result = result;
	}
	
	public final void onResponse(HttpResponse response) {
		try {
			int status = response.getStatusLine().getStatusCode();
			// The status is stored first, so it is present even if reading the body fails.
			result.put("status", status);
			if (status == 200 || status == 201) {
				String json = EntityUtils.toString(response.getEntity(), "utf-8");
				result.put("resp", json);
			} else {
				// A reply such as 204 or 304 has no body.
				String json = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "utf-8");
				HashMap<String, Object> error = new HashMap<String, Object>();
				error.put("error", json);
				error.put("status", status);
				// A non-success status is recorded, not thrown, so callers must check status to
				// tell a body from an error.
				result.put("resp", new JsonSerializer().toJson(error));
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	// 不包装，原样抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
