/*
 * Holds one goods item's price, name, picture path, sale count and status, filled in by fromJson
 * from a JSON object whose keys differ from the field names (goods_current_price, goods_name,
 * goods_main_photo, goods_salenum, status, id). Getters and setters then read or overwrite the
 * fields one by one.
 */
package com.solnotec.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品对象
 */
public class Commodity extends JsonBean implements java.io.Serializable {

	/**
	 * Fixed value so serialized instances keep matching this class when it is recompiled.
	 */
	private static final long serialVersionUID = 2372785251769227052L;

	/** 当前价格*/
	private float currentPrice;
	/** 名字*/
	private String name;
	/** 图片路径*/
	private String imgPath;
	/** 交易量*/
	private int saleNum;
	/** 状态*/
	private String status;

	/**
	 * id is the field inherited from JsonBean. An absent key leaves a field unchanged.
	 */
	@Override
	public void fromJson(JSONObject json) {
		// Each key is read separately, so a value of the wrong type is logged and replaced by a
		// default while later keys are still read.
		if (json.has("id")) {
			try {
				this.id = json.getInt("id");
			} catch (JSONException e) {
				e.printStackTrace();
				// An id present but not readable as an int, such as "abc", becomes 0.
				this.id = 0;
			}
		}
		if (json.has("goods_current_price")) {
			try {
				// The price arrives as a string; a non-numeric one reads as 0.
				this.currentPrice = Float.valueOf(json.getString("goods_current_price"));
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
				this.currentPrice = 0;
			}
		}
		if (json.has("goods_name")) {
			try {
				this.name = json.getString("goods_name");
			} catch (JSONException e) {
				e.printStackTrace();
				this.name = "";
			}
		}
		if (json.has("goods_main_photo")) {
			try {
				this.imgPath = json.getString("goods_main_photo");
			} catch (JSONException e) {
				e.printStackTrace();
				this.imgPath = "";
			}
		}
		
		// Stored as the raw string, with no check against known status values.
		if (json.has("status")) {
			try {
				this.status = json.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
				this.status = "";
			}
		}
		if (json.has("goods_salenum")) {
			try {
				// Same as the price: a non-numeric string throws NumberFormatException out of
				// fromJson.
				this.saleNum = Integer.valueOf(json.getString("goods_salenum"));
			} catch (JSONException e) {
				e.printStackTrace();
				this.saleNum = 0;
			}
		}
	}

	public float getCurrentPrice() {
		return currentPrice;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getName() {
		return name;
	}

	public int getSaleNum() {
		return saleNum;
	}

	public void setCurrentPrice(float currentPrice) {
		this.currentPrice = currentPrice;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getStatus() {
		return status;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
