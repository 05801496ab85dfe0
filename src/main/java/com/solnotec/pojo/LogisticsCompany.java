/*
 * Builds a delivery company record with an id, name and type from one JSON object in the
 * constructor, then acts as a plain bean.
 */
package com.solnotec.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流公司
 */
public class LogisticsCompany implements Serializable {
	private static final long serialVersionUID = 1L;
	private String expressId;
	private String expressName;
	private String expressType;
	
	/**
	 * Every field gets a value: the JSON string when it is present and readable, and otherwise "0"
	 * for the id and an empty string for the name and type. A read failure prints its stack trace
	 * first. The id is kept as text, so "0" is a string, not a number.
	 */
	public LogisticsCompany(JSONObject json){
		if (json.has("express_id")) {
			try {
				expressId = json.getString("express_id");
			} catch (JSONException e) {
				e.printStackTrace();
				expressId = "0";
			}
		} else {
			expressId = "0";
		}
		if (json.has("express_name")) {
			try {
				expressName = json.getString("express_name");
			} catch (JSONException e) {
				e.printStackTrace();
				expressName = "";
			}
		} else {
			expressName = "";
		}
		if (json.has("express_type")) {
			try {
				expressType = json.getString("express_type");
			} catch (JSONException e) {
				e.printStackTrace();
				expressType = "";
			}
		} else {
			expressType = "";
		}
	}

	public String getExpressId() {
		return expressId;
	}

	public String getExpressName() {
		return expressName;
	}

	public String getExpressType() {
		return expressType;
	}

	public void setExpressId(String expressId) {
		this.expressId = expressId;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public void setExpressType(String expressType) {
		this.expressType = expressType;
	}
	
}
