/*
 * Column names for the sub_area table; ID uses the same string as AreaColumns.ID.
 */
package com.solnotec.db.schema;

public interface SubAreaColumns {

	public static final String ID="area_id";//其他地区编号
	public static final String NAME= "name";//地区名称
	public static final String PROVINCE_ID = "province_id";//所属省市id
	
}
