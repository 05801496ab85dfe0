/*
 * Holds one user address record. fromJson copies the address fields from a JSON object, and public
 * setters let callers fill or edit the same fields; the class is Serializable. Each key is read in
 * its own try, so one bad value prints a trace, resets only that field and lets the rest load.
 * Absent keys leave their fields as they were.
 */
package com.solnotec.pojo;

import java.io.Serializable;

import org.json.JSONObject;

public class UserAddress implements Serializable {

	private static final long serialVersionUID = 8216974543138186049L;
	private int id;
	private String areaId;
	private String area;
	private String trueName;
	private String zip;
	private String mobile;
	private String areaInfo;
	private boolean isDefault;

	public void fromJson(JSONObject jsonObject) {
		try {
			if (jsonObject.has("area_id")) {
				this.areaId = jsonObject
						.getString("area_id");
			}

		} catch (Exception e) {
			this.areaId = "";
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("trueName")) {
				this.trueName = jsonObject
						.getString("trueName");
			}
		} catch (Exception e) {
			this.trueName = "";
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("areaInfo")) {
				this.areaInfo = jsonObject
						.getString("areaInfo");
			}
		} catch (Exception e) {
			this.areaInfo = "";
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("zip")) {
				this.zip = jsonObject.getString("zip");
			}
		} catch (Exception e) {
			this.zip = "";
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("area")) {
				this.area = jsonObject.getString("area");
			}
		} catch (Exception e) {
			this.area = "";
			e.printStackTrace();
		}
		try {
			// isDefault is read with getBoolean; any value it rejects lands in the catch and sets
			// false.
			if (jsonObject.has("isDefault")) {
				this.isDefault = jsonObject
						.getBoolean("isDefault");
			}
		} catch (Exception e) {
			this.isDefault = false;
			e.printStackTrace();
		}
		try {
			if (jsonObject.has("mobile")) {
				this.mobile = jsonObject.getString("mobile");
			}
		} catch (Exception e) {
			this.mobile = "";
			e.printStackTrace();
		}

		// The id can come under addr_id or address_id. address_id is read second, so it wins when
		// both are present: addr_id 5 and address_id 9 give an id of 9.
		try {
			if (jsonObject.has("addr_id")) {
				this.id = jsonObject.getInt("addr_id");
			}
		} catch (Exception e) {
			this.id = 0;
			e.printStackTrace();
		}
		// A present but unreadable address_id resets id to 0, even if addr_id already set it.
		try {
			if (jsonObject.has("address_id")) {
				this.id = jsonObject.getInt("address_id");
			}
		} catch (Exception e) {
			this.id = 0;
			e.printStackTrace();
		}

	}

	public String getArea() {
		return area;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getAreaInfo() {
		return areaInfo;
	}

	public int getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getZip() {
		return zip;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAreaInfo(String areaInfo) {
		this.areaInfo = areaInfo;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

}
