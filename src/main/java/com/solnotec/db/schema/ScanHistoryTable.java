/*
 * Names the scan history table and lists its five GoodsColumns, from goods id to scan date.
 */
package com.solnotec.db.schema;

public interface ScanHistoryTable {
	
	public static final String TABLE_NAME = "scan_history";
	 String[] COLUMNS = {
            GoodsColumns.GOODS_ID , 
            GoodsColumns.GOODS_NAME,
            GoodsColumns.MAIN_PIC,
            GoodsColumns.GOODS_PRICE,
            GoodsColumns.SCAN_DATE
    };

}
