/*
 * Turns one order record in JSON into a serializable bean that getters, setters and toString then
 * expose. fromJson reads each top-level key in its own try block, so one bad value resets only
 * that field and the rest still load. Line items are handed one by one to
 * PreOrderCommodityDetail.fromJson. Receiver address, name and mobile come from a nested "address"
 * object rather than from top-level keys.
 */
package com.solnotec.pojo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order implements Serializable {
	private static final long serialVersionUID = 7684166266395814908L;
	private String state;
	private String orderId;
	/**
	 * Arrives as a string under "total_mount" and is parsed with Float.valueOf; stays 0 if parsing
	 * fails.
	 */
	private float totalMount;
	private float expressFee;
	private String mobile;
	private String address;
	private String name;
	private String storeId;
	private String storeName;
	private String sellerPhone;
	private String orderTime;
	private String expressNumber;
	private String expressName;
	private String expressType;
	/**
	 * Null when the "items" array is empty or cannot be read, so callers must check before
	 * iterating.
	 */
	private ArrayList<PreOrderCommodityDetail> items;

	/**
	 * Keys that are absent leave their field untouched, so an instance filled twice keeps earlier
	 * values for any key the second record lacks. A key that is present but fails sets the field
	 * to 0 or "".
	 */
	public void fromJson(JSONObject jsonObj) {
		try {
			if (jsonObj.has("total_mount")) {
				// Float.valueOf throws NumberFormatException on text such as "abc"; the catch of
				// Exception below turns that into 0, as it does for "express_fee".
				this.totalMount = Float.valueOf(jsonObj
						.getString("total_mount"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.totalMount = 0;
		}
		try {
			if (jsonObj.has("store_id")) {
				this.storeId = jsonObj.getString("store_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.storeId = "";
		}
		try {
			if (jsonObj.has("express_fee")) {
				this.expressFee = Float.valueOf(jsonObj
						.getString("express_fee"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.expressFee = 0;
		}
		try {
			if (jsonObj.has("store_name")) {
				this.storeName = jsonObj.getString("store_name");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.storeName = "";
		}
		try {
			if (jsonObj.has("seller_phone")) {
				this.sellerPhone = jsonObj.getString("seller_phone");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.sellerPhone = "";
		}
		try {
			if (jsonObj.has("order_time")) {
				this.orderTime = jsonObj.getString("order_time");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.orderTime = "";
		}
		try {
			if (jsonObj.has("state")) {
				this.state = jsonObj.getString("state");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.state = "";
		}
		try {
			if (jsonObj.has("order_id")) {
				this.orderId = jsonObj.getString("order_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.orderId = "";
		}
		try {
			if (jsonObj.has("express_name")) {
				this.expressName = jsonObj.getString("express_name");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.expressName = "";
		}
		try {
			if (jsonObj.has("express_type")) {
				this.expressType = jsonObj.getString("express_type");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.expressType = "";
		}
		try {
			if (jsonObj.has("express_num")) {
				this.expressNumber = jsonObj.getString("express_num");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.expressNumber = "";
		}
		// Checked outside the try, so a missing "items" key keeps the current list and never sets
		// it to null.
		if (jsonObj.has("items")) {
			try {
				JSONArray array = jsonObj.getJSONArray("items");
				// Stays null for an empty array, so "items": [] yields null rather than an empty
				// list.
				ArrayList<PreOrderCommodityDetail> items = null;
				if (array.length() > 0) {
					items = new ArrayList<PreOrderCommodityDetail>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						PreOrderCommodityDetail info = new PreOrderCommodityDetail();
						// Each element is parsed by the detail's own fromJson, which tolerates
						// missing keys.
						info.fromJson(obj);
						items.add(info);
					}
				}
				this.items = items;
			} catch (JSONException e) {
				// A JSONException from any element drops the whole list, including items already
				// parsed.
				this.items = null;
				e.printStackTrace();
			}
		}
		try {
			if (jsonObj.has("address")) {
				// Inside the nested object, each missing sub-key gives "", unlike top-level keys,
				// which keep their old value.
				JSONObject addressObj = jsonObj.getJSONObject("address");
				if (addressObj.has("receiver_address")) {
					this.address = addressObj.getString("receiver_address");
				} else {
					this.address = "";
				}
				if (addressObj.has("trueName")) {
					this.name = addressObj.getString("trueName");
				} else {
					this.name = "";
				}
				if (addressObj.has("mobile")) {
					this.mobile = addressObj.getString("mobile");
				} else {
					this.mobile = "";
				}
			}
		} catch (Exception e) {
			// Any failure here, such as "address" not being an object, clears all three fields,
			// even those already read.
			e.printStackTrace();
			this.address = "";
			this.name = "";
			this.mobile = "";
		}
	}

	public String getAddress() {
		return address;
	}

	public float getExpressFee() {
		return expressFee;
	}

	public String getExpressName() {
		return expressName;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	public String getExpressType() {
		return expressType;
	}

	public ArrayList<PreOrderCommodityDetail> getItems() {
		return items;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getSellerPhone() {
		return sellerPhone;
	}

	public String getState() {
		return state;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public float getTotalMount() {
		return totalMount;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setExpressFee(float expressFee) {
		this.expressFee = expressFee;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}

	public void setExpressType(String expressType) {
		this.expressType = expressType;
	}

	public void setItems(ArrayList<PreOrderCommodityDetail> items) {
		this.items = items;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setSellerPhone(String sellerPhone) {
		this.sellerPhone = sellerPhone;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setTotalMount(float totalMount) {
		this.totalMount = totalMount;
	}

	@Override
	public String toString() {
		// The items list prints through ArrayList.toString and shows "null" when no items were
		// loaded.
		return "Order [orderId=" + orderId + ", totalMount=" + totalMount
				+ ", storeId=" + storeId + ", expressFee=" + expressFee
				+ ", address=" + address + ", mobile=" + mobile + ", name="
				+ name + ", storeName=" + storeName + ", sellerPhone="
				+ sellerPhone + ", orderTime=" + orderTime + ", state=" + state
				+ ", expressNumber=" + expressNumber + ", expressName="
				+ expressName + ", expressType=" + expressType + ", items="
				+ items + "]";
	}

}
