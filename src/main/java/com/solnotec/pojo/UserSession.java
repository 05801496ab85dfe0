/*
 * Holds the session's user id, user name and token, filled from a JSON object by fromJson and read
 * through getters.
 */
package com.solnotec.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public final class UserSession extends JsonBean {

	public UserSession() {
		super();
	}

	private String userName;
	private String token;
	private String userId;

	private void setToken(String token) {
		this.token = token;
	}

	private void setUserId(String userId) {
		this.userId = userId;
	}

	private void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getToken() {
		return token;
	}

	public final String getUserId() {
		return userId;
	}

	public final String getUserName() {
		return userName;
	}

	@Override
	public final void fromJson(JSONObject userSession) {
		// A missing user_id sets userId to "", so getUserId returns non-null after fromJson. An
		// absent userName or token keeps its previous value, which is null on a new object.
		if (userSession.has("user_id")){
			try {
				this.userId = userSession.getString("user_id");
			} catch (JSONException e) {
				this.userId = "";
				e.printStackTrace();
			}
		}else{
			this.userId = "";
		}
		if (userSession.has("userName")) {
			try {
				this.userName = userSession.getString("userName");
			} catch (JSONException e) {
				this.userName = "";
				e.printStackTrace();
			}
		}
		// A JSONException on any key resets only that field to "" and prints the trace.
		if (userSession.has("token")) {
			try {
				this.token = userSession.getString("token");
			} catch (JSONException e) {
				this.token = "";
				e.printStackTrace();
			}
		}
	}
}
