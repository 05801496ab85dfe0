/*
 * Fills a category from JSON through fromJson: an integer id, a class name, and a list of child
 * SuperCategory objects, each filled by its own fromJson. The three parts are parsed in separate
 * try blocks, so a failure in one leaves the others as parsed.
 */
package com.solnotec.pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubCategory extends JsonBean {
	
	private String className;
	private ArrayList<SuperCategory> categories;

	private void setClassName(String className) {
		this.className = className;
	}

	private void setCategories(ArrayList<SuperCategory> categories) {
		this.categories = categories;
	}

	public final ArrayList<SuperCategory> getCategories() {
		return categories;
	}

	public final String getClassName() {
		return className;
	}
	
	/**
	 * The id field is inherited from JsonBean. It arrives as a string, so "12" becomes 12, while a
	 * missing key or a value such as "abc" yields 0.
	 */
	@Override
	public final void fromJson(JSONObject json) {
		
		try {
			
			if (!json.has("id")) {
				
				id = 0;
				
			} else {
				
				id = Integer.valueOf(json.getString("id"));
				
			}
			
		} catch (Exception e) {

			e.printStackTrace();
			
			id = 0;
			
		}

		try {

			if (!json.has("className")) {
				
				className = "";
				
			} else {
				
				className = json.getString("className");
				
			}

		} catch (Exception e) {

			e.printStackTrace();
			
			className = "";
			
		}
		
		// The child list key has no has() check. When it is absent, getJSONArray throws and
		// categories becomes null rather than an empty list. If any single element is not an
		// object, the whole list is dropped too, so callers must handle null.
		try {

			JSONArray array = json.getJSONArray("goodsclass_childlist");
			
			ArrayList<SuperCategory> list = new ArrayList<SuperCategory>();
			
			for (int i = 0; i < array.length(); i++) {
				
				JSONObject jsonObject = array.getJSONObject(i);
				
				SuperCategory category = new SuperCategory();
				
				category.fromJson(jsonObject);
				
				list.add(category);
				
			}

			categories = list;

		} catch (Exception e) {

			e.printStackTrace();
			
			categories = null;
			
		}

	}

	@Override
	public final String toString() {
		return "SubCategory [categories=" + categories + ", className=" + className + "]";
	}

}
