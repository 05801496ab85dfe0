/*
 * Names the sub_area table and lists its SubAreaColumns in order.
 */
package com.solnotec.db.schema;

/**
 * 其他地区信息表
 */
public interface SubAreaTable {
	String TABLE_NAME = "sub_area";
	String[] COLUMNS = {
			SubAreaColumns.ID , SubAreaColumns.NAME, SubAreaColumns.PROVINCE_ID
	};
}
