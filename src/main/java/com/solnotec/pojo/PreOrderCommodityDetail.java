/*
 * Holds one line item, and its return details, parsed from JSON for use inside orders and
 * pre-orders. fromJson reads the item fields with the same pattern each time: check the key, read
 * it and fall back to 0 or "" on a JSONException. The goods fields and the return fields differ
 * when a key is absent, as described at fromJson. The remaining members are plain accessors.
 */
package com.solnotec.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PreOrderCommodityDetail implements Serializable {
	private static final long serialVersionUID = 3559148341588895802L;
	private int goodsId;
	private String goodsName;
	private String goodsMainPic;
	private String goodsSpec;
	private int goodsCount;
	private float goodsPrice;
	private int cartId;
	/**
	 * Starts at 1 and is never read from JSON; it changes only through setComment.
	 */
	private int comment = 1;
	private String goodsSpecId;
	/**
	 * Set only through setCommentInfo; fromJson never touches it.
	 */
	private String commentInfo;
	private String return_express_name;
	private String return_express_num;
	private String return_express_type;
	private int return_goods_count;
	/**
	 * Public, so it can be changed without the setter. fromJson resets it to 0 whenever
	 * "return_status" is absent.
	 */
	public int returnStatus = 0;
	private String serviceId;

	/**
	 * The first seven keys, from goods_name to goods_id, keep their previous value when absent.
	 * Every key from return_status onward resets to 0 or "" when absent, so a reused instance
	 * cannot carry return data over from an earlier record.
	 */
	public void fromJson(JSONObject jsonObj) {
		if (jsonObj.has("goods_name")) {
			try {
				this.goodsName = jsonObj.getString("goods_name");
			} catch (JSONException e) {
				this.goodsName = "";
				e.printStackTrace();
			}
		}
		if (jsonObj.has("goods_main_photo")) {
			try {
				this.goodsMainPic = jsonObj.getString("goods_main_photo");
			} catch (JSONException e) {
				this.goodsMainPic = "";
				e.printStackTrace();
			}
		}
		if (jsonObj.has("goods_spec")) {
			try {
				goodsSpec = jsonObj.getString("goods_spec");
			} catch (JSONException e) {
				goodsSpec = "";
				e.printStackTrace();
			}
		}
		if (jsonObj.has("goods_price")) {
			try {
				// The price arrives as a string and is parsed with Float.valueOf. Only a
				// JSONException is caught here.
				goodsPrice = Float.valueOf(jsonObj
						.getString("goods_price"));
			} catch (JSONException e) {
				goodsPrice = 0;
				e.printStackTrace();
			}
		}
		if (jsonObj.has("cart_id")) {
			try {
				// getInt reads the cart, count and id fields; a JSONException sets the field to 0.
				cartId = jsonObj.getInt("cart_id");
			} catch (JSONException e) {
				cartId = 0;
				e.printStackTrace();
			}
		}
		if (jsonObj.has("goods_count")) {
			try {
				goodsCount = jsonObj.getInt("goods_count");
			} catch (JSONException e) {
				goodsCount = 0;
				e.printStackTrace();
			}
		}
		if (jsonObj.has("goods_id")) {
			try {
				goodsId = jsonObj.getInt("goods_id");
			} catch (JSONException e) {
				goodsId = 0;
				e.printStackTrace();
			}
		}
		if (jsonObj.has("return_status")) {
			try {
				returnStatus = jsonObj.getInt("return_status");
			} catch (JSONException e) {
				returnStatus = 0;
				e.printStackTrace();
			}
		} else {
			returnStatus = 0;
		}

		if (jsonObj.has("goods_spec_ids")) {
			try {
				// Kept as the raw string sent under "goods_spec_ids", with no splitting.
				goodsSpecId = jsonObj.getString("goods_spec_ids");
			} catch (JSONException e) {
				goodsSpecId = "";
				e.printStackTrace();
			}
		} else {
			goodsSpecId = "";
		}
		if (jsonObj.has("service_id")) {
			try {
				serviceId = jsonObj.getString("service_id");
			} catch (JSONException e) {
				serviceId = "";
				e.printStackTrace();
			}
		} else {
			serviceId = "";
		}
		// A missing key gives 0, so callers cannot tell a missing count from a count of zero.
		if(jsonObj.has("return_goods_count")){
			try {
				return_goods_count = jsonObj.getInt("return_goods_count");
			} catch (JSONException e) {
				this.return_goods_count = 0;
				e.printStackTrace();
			}
		}else{
			this.return_goods_count = 0;
		}
		// The three return_express keys share one rule: absent or unreadable gives "".
		if (jsonObj.has("return_express_type")) {
			try {
				this.return_express_type = jsonObj
						.getString("return_express_type");
			} catch (JSONException e) {
				this.return_express_type = "";
				e.printStackTrace();
			}
		} else {
			this.return_express_type = "";
		}
		if (jsonObj.has("return_express_name")) {
			try {
				this.return_express_name = jsonObj
						.getString("return_express_name");
			} catch (JSONException e) {
				this.return_express_name = "";
				e.printStackTrace();
			}
		} else {
			this.return_express_name = "";
		}
		if (jsonObj.has("return_express_num")) {
			try {
				this.return_express_num = jsonObj
						.getString("return_express_num");
			} catch (JSONException e) {
				this.return_express_num = "";
				e.printStackTrace();
			}
		} else {
			this.return_express_num = "";
		}
	}

	public int getCartId() {
		return cartId;
	}

	public int getComment() {
		return comment;
	}

	public String getCommentInfo() {
		return commentInfo;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsMainPic() {
		return goodsMainPic;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public float getGoodsPrice() {
		return goodsPrice;
	}

	public String getGoodsSpec() {
		return goodsSpec;
	}

	public String getGoodsSpecId() {
		return goodsSpecId;
	}

	public int getReturnStatus() {
		return returnStatus;
	}

	public String getReturn_express_name() {
		return return_express_name;
	}

	public String getReturn_express_num() {
		return return_express_num;
	}

	public String getReturn_express_type() {
		return return_express_type;
	}

	public int getReturn_goods_count() {
		return return_goods_count;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setCartId(int cartId) {
		this.cartId = cartId;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public void setCommentInfo(String commentInfo) {
		this.commentInfo = commentInfo;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsMainPic(String goodsMainPic) {
		this.goodsMainPic = goodsMainPic;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsPrice(float goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setGoodsSpec(String goodsSpec) {
		this.goodsSpec = goodsSpec;
	}

	public void setGoodsSpecId(String goodsSpecId) {
		this.goodsSpecId = goodsSpecId;
	}

	public void setReturnStatus(int returnStatus) {
		this.returnStatus = returnStatus;
	}

	public void setReturn_express_name(String return_express_name) {
		this.return_express_name = return_express_name;
	}

	public void setReturn_express_num(String return_express_num) {
		this.return_express_num = return_express_num;
	}

	public void setReturn_express_type(String return_express_type) {
		this.return_express_type = return_express_type;
	}

	public void setReturn_goods_count(int return_goods_count) {
		this.return_goods_count = return_goods_count;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	

}
