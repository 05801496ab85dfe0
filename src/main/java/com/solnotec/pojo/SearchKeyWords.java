/*
 * Maps one database cursor row to a search keyword record holding an id, a value and a time; value
 * and time have public getters and setters, while id stays private.
 */
package com.solnotec.pojo;

import android.database.Cursor;

public final class SearchKeyWords {

	/**
	 * Reads whatever row the cursor currently points at, so the caller must move it onto a row
	 * first; columns are found by the names "key_id", "time" and "value".
	 */
	public SearchKeyWords(Cursor cursor) {
		this.id = cursor.getInt(cursor.getColumnIndex("key_id"));
		this.time = cursor.getString(cursor.getColumnIndex("time"));
		this.value = cursor.getString(cursor.getColumnIndex("value"));
	}

	private int id;
	private String value, time;

	private void setId(int id) {
		this.id = id;
	}

	private int getId() {
		return id;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	@Override
	public final String toString() {
		return "SearchKeyWords [id=" + id + ", value=" + value + ", time=" + time + "]";
	}

}
