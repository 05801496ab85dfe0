/*
 * Column names for the area table, listed in AreaTable.COLUMNS.
 */
package com.solnotec.db.schema;

public interface AreaColumns {

	public static final String ID="area_id";//地区编号
	public static final String NAME= "name";//地区名称
	public static final String PROVINCES = "provinces";//省市
	
}
