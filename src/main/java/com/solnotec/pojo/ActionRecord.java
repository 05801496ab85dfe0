/*
 * Holds one action record (memo, action and date strings), which the constructor copies from a
 * JSON object and the getters return.
 */
package com.solnotec.pojo;

import org.json.JSONObject;

/**
 * 操作记录
 */
public final class ActionRecord {

	private String memo;
	private String action;
	private String date;
	
	
	private void setAction(String action) {
		this.action = action;
	}
	private void setMemo(String memo) {
		this.memo = memo;
	}
	private void setDate(String date) {
		this.date = date;
	}
	public final String getAction() {
		return action;
	}
	public final String getMemo() {
		return memo;
	}
	public final String getDate() {
		return date;
	}
	public ActionRecord(JSONObject jsonObject) {
		super();
		// A missing key leaves its field null, but a failed read sets it to "" and prints the
		// stack trace. Each key has its own try, so one failure does not skip the rest.
		try {
			if (jsonObject.has("memo")) {
				this.memo = jsonObject.getString("memo");
			}

		} catch (Exception e) {
			this.memo = "";
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("action")) {
				this.action = jsonObject.getString("action");
			}

		} catch (Exception e) {
			this.action = "";
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("date")) {
				this.date = jsonObject.getString("date");
			}
		} catch (Exception e) {
			this.date = "";
			e.printStackTrace();
		}
	}
	

}
