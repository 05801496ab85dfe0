/*
 * Builds a region with its list of Province objects. The source is either a cursor row whose
 * provinces column holds a JSON array as text, or a JSON object whose specialty_malls array
 * supplies the elements. Both paths set each Province's parent id to this region's id. The JSON
 * path also keeps the array's text in provinces, in the same form the cursor path parses.
 */
package com.solnotec.pojo;

import android.database.Cursor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *         地区信息，包含下属省份列表
 */
public final class Region {

	private int id;
	private String name;
	private String provinces;;
	private ArrayList<Province> items;

	private void setId(int id) {
		this.id = id;
	}

	private void setProvinces(String provinces) {
		this.provinces = provinces;
	}

	private void setItems(ArrayList<Province> items) {
		this.items = items;
	}

	private void setName(String name) {
		this.name = name;
	}

	public final String getProvinces() {
		return provinces;
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final ArrayList<Province> getItems() {
		return items;
	}

	public Region(Cursor cursor) throws JSONException {
		super();
		this.id = cursor.getInt(cursor.getColumnIndex("area_id"));
		this.name = cursor.getString(cursor.getColumnIndex("name"));
		this.provinces = cursor.getString(cursor
				.getColumnIndex("provinces"));
		// A provinces value that is not valid JSON array text throws JSONException out of the
		// constructor.
		JSONArray targetArray = new JSONArray(this.provinces);
		ArrayList<Province> provices = new ArrayList<Province>();
		for (int i = 0; i < targetArray.length(); i++) {
			Province provice = new Province(targetArray.getJSONObject(i));
			// id is assigned before this loop, so each Province receives the region's real id as
			// its parent id rather than 0.
			provice.setParentId(this.id);
			provices.add(provice);
		}
		this.items = provices;

	}

	public Region(JSONObject jsonObject) throws JSONException {
		super();

		if (jsonObject.has("id")) {
			this.id = jsonObject.getInt("id");
		} else {
			this.id = 0;
		}

		if (jsonObject.has("name")) {
			this.name = jsonObject.getString("name");
		} else {
			this.name = "";
		}
		// Without specialty_malls, provinces and items stay null instead of becoming an empty
		// list.
		if (jsonObject.has("specialty_malls")) {
			JSONArray targetArray = jsonObject
					.getJSONArray("specialty_malls");
			ArrayList<Province> provices = new ArrayList<Province>();
			this.provinces = targetArray.toString();
			for (int i = 0; i < targetArray.length(); i++) {
				Province provice = new Province(targetArray.getJSONObject(i));
				provice.setParentId(this.id);
				provices.add(provice);
			}
			this.items = provices;
		}
	}

}
