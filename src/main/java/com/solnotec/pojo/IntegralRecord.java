/*
 * Copies one points record from a JSON object: the date, the user name and the points value, all
 * as strings. Absent keys become "".
 */
package com.solnotec.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         积分记录
 */
public final class IntegralRecord {

	private String date;
	private String userName;
	private String integral;
	
	private void setDate(String date) {
		this.date = date;
	}
	private void setIntegral(String integral) {
		this.integral = integral;
	}
	private void setUserName(String userName) {
		this.userName = userName;
	}
	public final String getDate() {
		return date;
	}
	public final String getIntegral() {
		return integral;
	}
	public final String getUserName() {
		return userName;
	}
	/**
	 * There is no catch here, so a JSONException from any getString leaves the constructor and no
	 * object is built; callers need to handle it.
	 */
	public IntegralRecord(JSONObject jsonObject) throws JSONException {
		super();

		if (jsonObject.has("date")) {
			this.date = jsonObject.getString("date");
		}else {
			this.date = "";
		}

		if (jsonObject.has("userName")) {
			this.userName = jsonObject.getString("userName");
		}else {
			this.userName = "";
		}
		if (jsonObject.has("integral")) {
			this.integral = jsonObject.getString("integral");
		}else {
			this.integral = "";
		}
	}

}
