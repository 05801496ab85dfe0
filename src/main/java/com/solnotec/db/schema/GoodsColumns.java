/*
 * Column names for scanned goods records. ScanHistoryTable.COLUMNS lists all five in the order
 * they are declared here.
 */
package com.solnotec.db.schema;

public interface GoodsColumns {

	public static final String GOODS_ID= "goods_id";//商品id
    public static final String GOODS_NAME = "goods_name";//商品名称
    public static final String MAIN_PIC = "main_pic";//商品主图
    public static final String GOODS_PRICE= "goods_price";//商品价格
    public static final String SCAN_DATE= "scan_date";//日期
}
