/*
 * Apache request type that sends the PATCH method and can carry a body.
 */
package com.mob.tools.http;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public final class HttpPatch extends HttpEntityEnclosingRequestBase {
	public final static String METHOD = "PATCH";
	
	public HttpPatch() {	
	}
	
	public HttpPatch(final String uri) {
		super();
		// URI.create throws IllegalArgumentException on a malformed string.
		setURI(URI.create(uri));
	}
	
	private HttpPatch(final URI uri) {
		super();
		setURI(uri);
	}
	
	public final String getMethod() {
		return METHOD;
	}
	
}
