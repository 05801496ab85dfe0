/*
 * Carries one product comment parsed from a JSON object. The constructor reads date, user_level,
 * comment, spec and buyer as strings, the getters return them, and toString lists all five.
 */
package com.solnotec.pojo;

import org.json.JSONObject;

public final class CommentDetail {

	private String date;
	private String userLevel;
	private String comment;
	private String spec;
	private String buyer;

	private void setDate(String date) {
		this.date = date;
	}

	private void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	private void setComment(String comment) {
		this.comment = comment;
	}

	private void setSpec(String spec) {
		this.spec = spec;
	}

	private void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public final String getDate() {
		return date;
	}

	public final String getUserLevel() {
		return userLevel;
	}

	public final String getComment() {
		return comment;
	}

	public final String getSpec() {
		return spec;
	}

	public final String getBuyer() {
		return buyer;
	}

	public CommentDetail(JSONObject jsonObject) {
		super();
		// Every key is read in its own try block, so a bad value in one field prints its stack
		// trace, sets that field to "" and still lets the remaining fields load.
		try {
			// When a key is missing the field stays null rather than "", so callers have to handle
			// both empty and null.
			if (jsonObject.has("date")) {
				this.date = jsonObject.getString("date");
			}

		} catch (Exception e) {
			e.printStackTrace();
			this.date = "";
		}
		try {
			// The JSON key is user_level with an underscore, while the field is userLevel.
			if (jsonObject.has("user_level")) {
				this.userLevel = jsonObject.getString("user_level");
			}

		} catch (Exception e) {
			e.printStackTrace();
			this.userLevel = "";
		}
		try {
			if (jsonObject.has("comment")) {
				this.comment = jsonObject.getString("comment");
			}

		} catch (Exception e) {
			e.printStackTrace();
			this.comment = "";
		}
		try {
			if (jsonObject.has("spec")) {
				this.spec = jsonObject.getString("spec");
			}

		} catch (Exception e) {
			e.printStackTrace();
			this.spec = "";
		}
		try {
			if (jsonObject.has("buyer")) {
				this.buyer = jsonObject.getString("buyer");
			}

		} catch (Exception e) {
			e.printStackTrace();
			this.buyer = "";
		}
	}

	@Override
	public final String toString() {
		return "CommentDetail [date=" + date + ", userLevel=" + userLevel
				+ ", comment=" + comment + ", spec=" + spec + ", buyer="
				+ buyer + "]";
	}
	
	
	

}
