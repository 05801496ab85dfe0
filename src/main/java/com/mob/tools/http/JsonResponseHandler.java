/*
 * Writes a response into the shared result map. A 200 or 201 body is stored as text under resp.
 * Any other status is serialized with its body into JSON and thrown as the message of a Throwable,
 * which reaches the caller unchecked.
 */
package com.mob.tools.http;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import com.mob.tools.utils.JsonSerializer;

final class JsonResponseHandler implements ResponseCallback {
	final RequestHelper owner;
	final HashMap result;
	
	JsonResponseHandler(RequestHelper owner, HashMap result) {
		this.owner = owner;
		this.result = result;
	}
	
	public final void onResponse(HttpResponse response) {
		try {
			int status = response.getStatusLine().getStatusCode();
			if (status == 200 || status == 201) {
				String json = EntityUtils.toString(response.getEntity(), "utf-8");
				result.put("resp", json);
			} else {
				// A reply such as 204 or 304 has no body.
				String json = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "utf-8");
				HashMap<String, Object> error = new HashMap<String, Object>();
				error.put("error", json);
				error.put("status", status);
				// Example: a 404 whose body is "missing" throws a Throwable whose message is JSON
				// holding error "missing" and status 404.
				throw new Throwable(new JsonSerializer().toJson(error));
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	// 不包装，原样抛出异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
