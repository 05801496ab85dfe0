/*
 * Names the area table and lists its AreaColumns in order.
 */
package com.solnotec.db.schema;

/**
 * 地区信息表
 */
public interface AreaTable {
	String TABLE_NAME = "area";
    String[] COLUMNS = {
            AreaColumns.ID , AreaColumns.NAME, AreaColumns.PROVINCES
    };
}
