/*
 * Holds one store's profile parsed from JSON and exposes it through getters and setters. fromJson
 * reads each key in its own try that catches any Exception: a bad value resets that field to 0 or
 * "", and an absent key keeps its current value.
 */
package com.solnotec.pojo;

import java.io.Serializable;

import org.json.JSONObject;

public class Store implements Serializable {
	private static final long serialVersionUID = 2107201905533525682L;
	private int id;
	private String introduce;
	private String storeType;
	private String contactNum;
	private int fansNum;
	private String pic;
	private String storeName;

	public void fromJson(JSONObject jsonObj) {
		try {
			if (jsonObj.has("id")) {
				// Read as a string and converted with Integer.valueOf, so text such as "12.5" or
				// "" fails and sets id to 0.
				id = Integer.valueOf(jsonObj.getString("id"));
			}
		} catch (Exception e) {
			this.id = 0;
		}
		try {
			if (jsonObj.has("introduce")) {
				this.introduce = jsonObj.getString("introduce");
			}
		} catch (Exception e) {
			this.introduce = "";
		}
		try {
			if (jsonObj.has("store_type")) {
				this.storeType = jsonObj.getString("store_type");
			}
		} catch (Exception e) {
			this.storeType = "";
		}
		try {
			if (jsonObj.has("phone_num")) {
				// Taken from the key "phone_num".
				this.contactNum = jsonObj.getString("phone_num");
			}
		} catch (Exception e) {
			this.contactNum = "";
		}
		try {
			if (jsonObj.has("photo")) {
				// Taken from the key "photo".
				pic = jsonObj.getString("photo");
			}
		} catch (Exception e) {
			this.pic = "";
		}
		try {
			if (jsonObj.has("store_name")) {
				this.storeName = jsonObj.getString("store_name");
			}
		} catch (Exception e) {
			this.storeName = "";
		}
		try {
			if (jsonObj.has("fans")) {
				// Parsed the same way as id; text that is not an integer sets 0.
				this.fansNum = Integer
						.valueOf(jsonObj.getString("fans"));
			}
		} catch (Exception e) {
			this.fansNum = 0;
		}

	}

	public String getContactNum() {
		return contactNum;
	}

	public int getFansNum() {
		return fansNum;
	}

	public int getId() {
		return id;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getPic() {
		return pic;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setContactNum(String contactNum) {
		this.contactNum = contactNum;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}
	
}
