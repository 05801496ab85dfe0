/*
 * Represents one entry of the scan history, read from the current row of a database cursor and
 * returned through getters. toString prints every field, using the column names as labels.
 */
package com.solnotec.pojo;

import android.database.Cursor;

public final class ScanHistory {

	private String goodsId;
	private String goodsName;
	private String mainPic;
	private String goodsPrice;
	private String scanDate;
	private void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	private void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	private void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}
	private void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	private void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}
	public final String getGoodsId() {
		return goodsId;
	}
	public final String getGoodsName() {
		return goodsName;
	}
	public final String getMainPic() {
		return mainPic;
	}
	public final String getGoodsPrice() {
		return goodsPrice;
	}
	public final String getScanDate() {
		return scanDate;
	}
	/**
	 * The cursor must be on a row that has goods_id, goods_name, main_pic, goods_price and
	 * scan_date. Every value, price and date included, is kept as the raw string from its column,
	 * so callers parse the price or date themselves.
	 */
	public ScanHistory(Cursor cursor) {
		super();
		this.goodsId = cursor
				.getString(cursor.getColumnIndex("goods_id"));
		this.goodsName = cursor
				.getString(cursor.getColumnIndex("goods_name"));
		this.mainPic = cursor
				.getString(cursor.getColumnIndex("main_pic"));
		this.goodsPrice = cursor
				.getString(cursor.getColumnIndex("goods_price"));
		this.scanDate = cursor
				.getString(cursor.getColumnIndex("scan_date"));
	}
	
	@Override
	public final String toString() {
		return "ScanHistory [goods_id=" + goodsId + ", goods_name="
				+ goodsName + ", main_pic=" + mainPic + ", goods_price="
				+ goodsPrice + ",scan_date=" + scanDate + "]";
	}
	

}
