/*
 * Holds the summary of a goods item (id, name, price and main photo path). fromJson fills it from
 * a JSON object after construction, and only getters expose the values.
 */
package com.solnotec.pojo;

import org.json.JSONObject;

public final class GoodsBrief {
	
	private int id;
	private String name;
	private float price;
	private String mainPhoto;
	
	private void setPrice(float price) {
		this.price = price;
	}
	private void setId(int id) {
		this.id = id;
	}
	private void setName(String name) {
		this.name = name;
	}
	private void setMainPhoto(String mainPhoto) {
		this.mainPhoto = mainPhoto;
	}
	public final int getId() {
		return id;
	}
	/**
	 * Absent keys leave their fields as they were, so a fresh object keeps 0 or null for them.
	 */
	public final void fromJson(JSONObject jsonObject) {
		try {
			if (jsonObject.has("id")) {
				this.id = jsonObject.getInt("id");
			}
		} catch (Exception e) {
			this.id = 0;
		}
		
		try {
			if (jsonObject.has("name")) {
				this.name = jsonObject.getString("name");
			}
		} catch (Exception e) {
			this.name = "";
		}
		
		try {
			if (jsonObject.has("goods_price")) {
				// The price arrives as text and is parsed here. For example, "12.50" yields 12.5f,
				// while text that Float.valueOf rejects falls into the catch and sets 0.
				this.price = Float.valueOf(jsonObject.getString("goods_price"));
			}
		} catch (Exception e) {
			this.price = 0;
		}
		
		try {
			if (jsonObject.has("goods_main_photo")) {
				this.mainPhoto = jsonObject.getString("goods_main_photo");
			}
		} catch (Exception e) {
			this.mainPhoto = "";
		}
	}
	public final float getPrice() {
		return price;
	}
	public final String getName() {
		return name;
	}
	public final String getMainPhoto() {
		return mainPhoto;
	}

}
