/*
 * Represents a top-level category with an id inherited from JsonBean, a name and an icon path. It
 * can be built empty and filled by fromJson, built from explicit values, or read from a cursor
 * row. It is Serializable and carries a fixed TAG string.
 */
package com.solnotec.pojo;

import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperCategory extends JsonBean implements Serializable {

	private static final long serialVersionUID = 7027220585737047849L;

	public static final String TAG = "super_category";

	private String name;

	private String iconPath;

	public SuperCategory() {
		super();
	}

	public SuperCategory(int id,String name, String iconPath) {
		super();
		this.id = id;
		this.name = name;
		this.iconPath = iconPath;
	}

	public SuperCategory(Cursor cursor) {
		super();
		// The cursor columns are classid, icon_path and classname, while fromJson reads the keys
		// id, className and icon_path.
		this.id = cursor.getInt(cursor.getColumnIndex("classid"));
		this.iconPath = cursor
				.getString(cursor.getColumnIndex("icon_path"));
		this.name = cursor
				.getString(cursor.getColumnIndex("classname"));
	}

	@Override
	public void fromJson(JSONObject json) {
		// Absent keys leave the current value untouched; only a failed read resets the field, to 0
		// or "", and prints the trace.
		if (json.has("id")) {
			try {
				this.id = json.getInt("id");
			} catch (JSONException e) {
				this.id = 0;
				e.printStackTrace();
			}
		}
		if (json.has("className")) {
			try {
				this.name = json.getString("className");
			} catch (JSONException e) {
				this.name = "";
				e.printStackTrace();
			}
		}
		if (json.has("icon_path")) {
			try {
				this.iconPath = json.getString("icon_path");
			} catch (JSONException e) {
				this.iconPath = "";
				e.printStackTrace();
			}
		}
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getName() {
		return name;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setName(String name) {
		this.name = name;
	}

}
