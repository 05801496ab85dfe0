/*
 * Models a province-level entry that can be built either from a database cursor row or from a JSON
 * object. Region uses the JSON form for each element of its list, then sets the region id through
 * setParentId.
 */
package com.solnotec.pojo;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public final class Province {

	private int id;
	/**
	 * Only setParentId writes this field; neither constructor fills it.
	 */
	private int parentId;
	private String name;
	private String iconPath;
	private int provinceId;
	private int status;

	private void setName(String name) {
		this.name = name;
	}

	private void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	private void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	private void setId(int id) {
		this.id = id;
	}

	private void setStatus(int status) {
		this.status = status;
	}

	private int getProvinceId() {
		return provinceId;
	}

	public final int getId() {
		return id;
	}

	public final void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public final String getName() {
		return name;
	}

	public final String getIconPath() {
		return iconPath;
	}

	public final int getStatus() {
		return status;
	}

	private int getParentId() {
		return parentId;
	}

	/**
	 * Reads area_id, name and province_id from the current row; iconPath and status keep their
	 * defaults of null and 0.
	 */
	public Province(Cursor cursor) {
		super();
		this.id = cursor.getInt(cursor.getColumnIndex("area_id"));
		this.name = cursor.getString(cursor
				.getColumnIndex("name"));
		this.provinceId = cursor.getInt(cursor
				.getColumnIndex("province_id"));
	}

	/**
	 * Missing keys fall back to "" or 0, but a present value that getString or getInt rejects
	 * throws JSONException to the caller.
	 */
	public Province(JSONObject jsonObject) throws JSONException {
		super();
		if (jsonObject.has("icon_path")) {
			this.iconPath = jsonObject.getString("icon_path");
		} else {
			this.iconPath = "";
		}
		if (jsonObject.has("name")) {
			this.name = jsonObject.getString("name");
		} else {
			this.name = "";
		}
		if (jsonObject.has("id")) {
			this.id = jsonObject.getInt("id");
		} else {
			this.id = 0;
		}
		if (jsonObject.has("status")) {
			this.status = jsonObject.getInt("status");
		} else {
			this.status = 0;
		}
	}

}
