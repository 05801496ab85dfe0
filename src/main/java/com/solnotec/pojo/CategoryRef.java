/*
 * Reads a category reference, its cls_id and className strings, from a JSON object and exposes
 * them through getters.
 */
package com.solnotec.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryRef {

	private String clsId;
	private String className;
	private void setClsId(String clsId) {
		this.clsId = clsId;
	}
	private void setClassName(String className) {
		this.className = className;
	}
	public final String getClsId() {
		return clsId;
	}
	public final String getClassName() {
		return className;
	}

	public CategoryRef(JSONObject jsonObject) {
		super();
		// An absent key leaves the field null, while a failed read sets it to "" without printing
		// anything.
		try {
			if (jsonObject.has("cls_id")) {
				this.clsId = jsonObject
						.getString("cls_id");
			}
		} catch (JSONException e) {
			this.clsId = "";
		}
		try {
			if (jsonObject.has("className")) {
				this.className = jsonObject
						.getString("className");
			}
		} catch (JSONException e) {
			this.className = "";
		}
	}
}
