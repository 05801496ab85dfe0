/*
 * Builds an area entry from the current row of a database cursor, keeping its id, parent id and
 * area name as strings; toString prints all three.
 */
package com.solnotec.pojo;

import android.database.Cursor;

/**
 *         地址信息封装类
 */
public final class AreaInfo {

	private String id;
	private String name;
	private String parentId;

	private void setId(String id) {
		this.id = id;
	}

	private void setName(String name) {
		this.name = name;
	}

	private String getParentId() {
		return parentId;
	}

	private void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public final String getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	/**
	 * The cursor must already sit on a row that has the id, parent_id and areaName columns.
	 */
	public AreaInfo(Cursor cursor) {
		super();
		this.id = cursor.getString(cursor
				.getColumnIndex("id"));
		this.parentId = cursor
				.getString(cursor.getColumnIndex("parent_id"));
		this.name = cursor.getString(cursor.getColumnIndex("areaName"));
	}
	
	@Override
	public final String toString() {
		return "AreaInfo [id=" + id + ", name=" + name + ", parentId="
				+ parentId + "]";
	}

	

}
