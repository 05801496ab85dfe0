/*
 * Holds a version string and a URL read from a JSON object; the constructor throws JSONException
 * when either the "version" or "url" key is missing, so no half-filled instance is built.
 */
package com.solnotec.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppVersion {
	
	private String version, url;

	public AppVersion(JSONObject json) throws JSONException {
		
		version = json.getString("version");
		
		url = json.getString("url");
		
	}

	private void setVersion(String version) {
		this.version = version;
	}

	private void setUrl(String url) {
		this.url = url;
	}
	
	public final String getVersion() {
		return version;
	}

	public final String getUrl() {
		return url;
	}

}
