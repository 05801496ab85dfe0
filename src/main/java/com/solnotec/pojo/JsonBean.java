/*
 * Base for beans filled through fromJson, sharing an int id.
 */
package com.solnotec.pojo;

import org.json.JSONObject;

public abstract class JsonBean {
	public abstract void fromJson(JSONObject jsonObject);
	protected int id;

	public int getId() {
		return id;
	}

}
