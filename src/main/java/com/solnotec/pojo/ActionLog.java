/*
 * Wraps one action-log entry read from a JSON object. The constructor copies the memo, action and
 * date strings, and the getters return them. Each field ends as the JSON string, or "" when its
 * key is absent or getString fails, so no getter returns null after construction.
 */
package com.solnotec.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionLog {

	private String memo;
	private String action;
	private String date;

	private void setMemo(String memo) {
		this.memo = memo;
	}

	private void setAction(String action) {
		this.action = action;
	}

	private void setDate(String date) {
		this.date = date;
	}

	public final String getMemo() {
		return memo;
	}

	public final String getAction() {
		return action;
	}

	public final String getDate() {
		return date;
	}

	public ActionLog(JSONObject jsonObject) {
		super();
		// Each key has its own has check and catch, so a failure on memo still lets action and
		// date be read.
		if (jsonObject.has("memo")) {
			try {
				this.memo = jsonObject.getString("memo");
			} catch (JSONException e) {
				this.memo = "";
				e.printStackTrace();
			}
		} else {
			this.memo = "";
		}
		if (jsonObject.has("action")) {
			try {
				this.action = jsonObject.getString("action");
			} catch (JSONException e) {
				this.action = "";
				e.printStackTrace();
			}
		} else {
			this.action = "";
		}
		if (jsonObject.has("date")) {
			try {
				this.date = jsonObject.getString("date");
			} catch (JSONException e) {
				this.date = "";
				e.printStackTrace();
			}
		} else {
			this.date = "";
		}
	}

}
