/*
 * Builds a charge card record from one JSON object in the constructor and then serves as a plain
 * bean. Unlike the classes that use fromJson, every field ends up with a value: the JSON value
 * when the key is present and readable, and a default otherwise.
 */
package com.solnotec.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值卡
 */
public class ChargeCard implements Serializable {

	private static final long serialVersionUID = -4865240754749428064L;
	
	/**
	 * The amount is kept as text, so callers must interpret it as a number themselves.
	 */
	private String value;
	private int state;
	private String number;
	private String name;
	private String dueTime;
	
	/**
	 * The defaults are "0" for value, 0 for state, and an empty string for number, name and due
	 * time. State comes from the key status. A read failure prints its stack trace before the
	 * default is taken.
	 */
	public ChargeCard(JSONObject json){
		if (json.has("value")) {
			try {
				value = json.getString("value");
			} catch (JSONException e) {
				e.printStackTrace();
				value = "0";
			}
		} else {
			value = "0";
		}
		if (json.has("status")) {
			try {
				state = json.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
				state = 0;
			}
		} else {
			state = 0;
		}
		
		if (json.has("number")) {
			try {
				number = json.getString("number");
			} catch (JSONException e) {
				e.printStackTrace();
				number = "";
			}
		} else {
			number = "";
		}
		if (json.has("name")) {
			try {
				name = json.getString("name");
			} catch (JSONException e) {
				e.printStackTrace();
				name = "";
			}
		} else {
			name = "";
		}
		if (json.has("due_time")) {
			try {
				dueTime = json.getString("due_time");
			} catch (JSONException e) {
				e.printStackTrace();
				dueTime = "";
			}
		} else {
			dueTime = "";
		}
	}

	public String getDueTime() {
		return dueTime;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public int getState() {
		return state;
	}

	public String getValue() {
		return value;
	}

	public void setDueTime(String dueTime) {
		this.dueTime = dueTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	
}
