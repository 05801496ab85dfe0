/*
 * Holds one user message, with its date, id, text, sender and new flag. It is parsed from JSON in
 * the constructor and then exposed through getters and setters.
 */
package com.solnotec.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息对象
 */
public class MyMessage implements Serializable {
	private static final long serialVersionUID = -1843631236976575530L;
	
	private String date;
	private String id;
	private String message;
	private String sender;
	/** 是否新消息*/
	private boolean isNew;
	
	/**
	 * Only JSONException is caught, separately for each field. An absent key leaves its field
	 * null, or false for the new flag, while a value that cannot be read sets an empty string or
	 * false.
	 */
	public MyMessage(JSONObject json){
		try {
			if (json.has("date")) {
				this.date = json.getString("date");
			}
		} catch (JSONException e) {
			this.date = "";
		}
		try {
			if (json.has("sender")) {
				this.sender = json.getString("sender");;
			}
		} catch (JSONException e) {
			this.sender = "";
		}
		try {
			if (json.has("id")) {
				this.id = json.getString("id");;
			}
		} catch (JSONException e) {
			this.id = "";
		}
		try {
			if (json.has("message")) {
				this.message = json.getString("message");;
			}
		} catch (JSONException e) {
			this.message = "";
		}
		try {
			// A read value of 0 marks the message as new, and any other number, such as 1, marks
			// it as read.
			if (json.has("read")) {
				int read=json.getInt("read");
				this.isNew = read==0?true:false;
			}
		} catch (JSONException e) {
			this.isNew = false;
		}
		
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public String getSender() {
		return sender;
	}

	

	public boolean isNew() {
		return isNew;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}
}
