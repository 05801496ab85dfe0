/*
 * Holds one review, with its date, text and buyer, and is filled from JSON by fromJson.
 */
package com.solnotec.pojo;

import org.json.JSONObject;

/**
 * 评论
 */
public class Comment implements java.io.Serializable{
	private static final long serialVersionUID = 29831176751890469L;
	private String date;
	private String info;
	private String buyer;
	
	/**
	 * The text comes from the key comment. An absent key leaves its field unchanged, which is null
	 * on a new object, while a value that cannot be read sets the field to an empty string.
	 */
	public void fromJson(JSONObject json){
		try {
			if (json.has("date")) {
				this.date = json.getString("date");
			}
		} catch (Exception e) {
			this.date = "";
		}
		try {
			if (json.has("comment")) {
				this.info = json.getString("comment");;
			}
		} catch (Exception e) {
			this.info = "";
		}
		try {
			if (json.has("buyer")) {
				this.buyer = json.getString("buyer");
			}
		} catch (Exception e) {
			this.buyer = "";
		}
	}

	public String getBuyer() {
		return buyer;
	}

	public String getDate() {
		return date;
	}

	public String getInfo() {
		return info;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setInfo(String info) {
		this.info = info;
	}
	
}
