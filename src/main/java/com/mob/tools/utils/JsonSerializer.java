package com.mob.tools.utils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Writes maps as JSON text.
 */
public final class JsonSerializer {

	public final String toJson(HashMap<String, Object> map) {
		return new JSONObject(map).toString();
	}

}
