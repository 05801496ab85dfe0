/*
 * Holds one shopping-cart entry parsed from JSON, together with a selection flag that only the
 * caller sets. fromJson wraps each key in its own try that catches any Exception without logging,
 * so a bad value, including unparsable number text, quietly becomes 0 or "". Absent keys keep
 * their current value.
 */
package com.solnotec.pojo;

import java.io.Serializable;

import org.json.JSONObject;

public class ShopCartCommodity implements Serializable {
	private static final long serialVersionUID = -8272610332098250407L;
	private int goodsId;
	private float totalPrice;
	private float price;
	private String mainPic;
	private String goodsSpec;
	private int buyCount;
	private String goodsName;
	private int maxInventory;
	private String status;
	private int cartId;
	/**
	 * Never read from JSON; false until setSelect is called.
	 */
	private boolean isSelect;

	public void fromJson(JSONObject jsonObj) {
		try {
			if (jsonObj.has("goods_main_photo")) {
				this.mainPic = jsonObj.getString("goods_main_photo");
			}
		} catch (Exception e) {
			this.mainPic = "";
		}
		try {
			if(jsonObj.has("goods_price")){
				// The price comes in as text, for example "19.90" parses to 19.9f; any failure
				// sets 0.
				price=Float.valueOf(jsonObj.getString("goods_price"));
			}
		} catch (Exception e) {
			this.price = 0;
		}
		try {
			if (jsonObj.has("cart_id")) {
				// Stored under the name cartId, but read and written through getCardId and
				// setCardId.
				this.cartId = jsonObj.getInt("cart_id");
			}
		} catch (Exception e) {
			this.cartId = 0;
		}
		try {
			if (jsonObj.has("cart_status")) {
				status = jsonObj.getString("cart_status");
			}
		} catch (Exception e) {
			this.status = "";
		}
		try {
			if (jsonObj.has("goods_id")) {
				this.goodsId = jsonObj.getInt("goods_id");
			}
		} catch (Exception e) {
			this.goodsId = 0;
		}
		try {
			if (jsonObj.has("max_inventory")) {
				this.maxInventory = jsonObj.getInt("max_inventory");
			}
		} catch (Exception e) {
			this.maxInventory = 0;
		}
		try {
			if (jsonObj.has("goods_name")) {
				this.goodsName = jsonObj.getString("goods_name");
			}
		} catch (Exception e) {
			this.goodsName = "";
		}
		try {
			if (jsonObj.has("goods_spec")) {
				this.goodsSpec = jsonObj.getString("goods_spec");
			}
		} catch (Exception e) {
			this.goodsSpec = "";
		}
		try {
			// Taken as sent under "total_price" and not computed from price and buyCount, so the
			// two can disagree.
			if (jsonObj.has("total_price")) {
				this.totalPrice = Float.valueOf(jsonObj
						.getString("total_price"));
			}
		} catch (Exception e) {
			this.totalPrice = 0;
		}
		try {
			if (jsonObj.has("goods_count")) {
				// Read from "goods_count", not from a key named after buyCount.
				this.buyCount = jsonObj.getInt("goods_count");
			}
		} catch (Exception e) {
			this.buyCount = 0;
		}
	}

	public int getBuyCount() {
		return buyCount;
	}

	/**
	 * Returns cartId despite its name.
	 */
	public int getCardId() {
		return cartId;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsSpec() {
		return goodsSpec;
	}

	public String getMainPic() {
		return mainPic;
	}

	public int getMaxInventory() {
		return maxInventory;
	}

	public float getPrice() {
		return price;
	}

	public String getStatus() {
		return status;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public void setCardId(int cartId) {
		this.cartId = cartId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsSpec(String goodsSpec) {
		this.goodsSpec = goodsSpec;
	}

	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}

	public void setMaxInventory(int maxInventory) {
		this.maxInventory = maxInventory;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	@Override
	public String toString() {
		// Includes isSelect, so two entries with the same data can print differently.
		return "ShopCartCommodity [goodsId=" + goodsId + ", totalPrice="
				+ totalPrice + ", price=" + price + ", mainPic=" + mainPic
				+ ", goodsSpec=" + goodsSpec + ", buyCount=" + buyCount
				+ ", goodsName=" + goodsName + ", maxInventory="
				+ maxInventory + ", status=" + status + ", cartId=" + cartId
				+ ", isSelect=" + isSelect + "]";
	}

}
