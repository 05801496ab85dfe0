/*
 * Holds one store's share of an order that is not yet placed: its items, its total and one fee for
 * each delivery way. fromJson fills it from JSON and marks a delivery way as not offered by
 * storing -1 when its fee key is missing. getTransFee then picks the fee for the chosen
 * expressType. When that way is not offered, it switches expressType to the first way that is
 * offered, so calling the getter can change the object's state.
 */
package com.solnotec.pojo;

import com.solnotec.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreOrderCommodity implements Serializable {
	private static final long serialVersionUID = 3114488864680711706L;
	private String storeId;
	private float totalMount;
	private float expressFee;
	private ArrayList<PreOrderCommodityDetail> items;
	private String note;
	private String storeName;
	private float normalFee;
	private float emsFee;
	/**
	 * Selects the fee in getTransFee: 0 is expressFee, 1 is emsFee and 2 is normalFee. getTransFee
	 * may overwrite this value.
	 */
	private int expressType = 0;// '快递方式，0为快递，1为EMS，2为平邮',

	/**
	 * A missing fee key stores -1, which means not offered. A fee key that is present but fails
	 * stores 0, which counts as offered at no cost. Missing store and total keys keep their
	 * earlier values.
	 */
	public void fromJson(JSONObject jsonObj) {
		if (jsonObj.has("express_fee")) {
			try {
				expressFee = Float
						.valueOf(jsonObj.getString("express_fee"));
			} catch (JSONException e) {
				expressFee = 0;
				e.printStackTrace();
			}
		} else {
			expressFee = -1;
		}
		if (jsonObj.has("store_id")) {
			try {
				this.storeId = jsonObj.getString("store_id");
			} catch (JSONException e) {
				this.storeId = "";
				e.printStackTrace();
			}
		}
		if (jsonObj.has("ems_fee")) {
			try {
				emsFee = Float
						.valueOf(jsonObj.getString("ems_fee"));
			} catch (JSONException e) {
				emsFee = 0;
				e.printStackTrace();
			}
		} else {
			emsFee = -1;
		}
		if (jsonObj.has("store_name")) {
			try {
				this.storeName = jsonObj.getString("store_name");
			} catch (JSONException e) {
				this.storeName = "";
				e.printStackTrace();
			}
		}
		if (jsonObj.has("total_mount")) {
			try {
				this.totalMount = Float.valueOf(jsonObj
						.getString("total_mount"));
			} catch (JSONException e) {
				this.totalMount = 0;
				e.printStackTrace();
			}
		}
		if (jsonObj.has("normal_fee")) {
			try {
				normalFee = Float
						.valueOf(jsonObj.getString("normal_fee"));
			} catch (JSONException e) {
				normalFee = 0;
				e.printStackTrace();
			}
		} else {
			normalFee = -1;
		}
		// Same handling as the order's items: an empty array becomes null, and one bad element
		// discards the whole list.
		if (jsonObj.has("items")) {
			try {
				JSONArray array = jsonObj.getJSONArray("items");
				ArrayList<PreOrderCommodityDetail> items = null;
				if (array.length() > 0) {
					items = new ArrayList<PreOrderCommodityDetail>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						PreOrderCommodityDetail info = new PreOrderCommodityDetail();
						info.fromJson(obj);
						items.add(info);
					}
				}
				this.items = items;
			} catch (JSONException e) {
				this.items = null;
				e.printStackTrace();
			}
		}
	}

	public float getEmsFee() {
		return emsFee;
	}

	public float getExpressFee() {
		return expressFee;
	}

	public int getExpressType() {
		return expressType;
	}

	public ArrayList<PreOrderCommodityDetail> getItems() {
		return this.items;
	}

	public float getNormalFee() {
		return normalFee;
	}

	public String getNote() {
		return note;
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

	/**
	 * Returns the fee as text. If the chosen way's fee is 0 or more, it is returned through
	 * float-to-string concatenation, for example 12.5 gives "12.5". Otherwise the ways are tried
	 * in the order express, EMS, post, and the first non-negative fee is returned through
	 * StringUtils.formatPrice.
	 */
	public String getTransFee() {
		float transFee = 0;
		switch (this.getExpressType()) {
		case 0:
			transFee = this.getExpressFee();
			break;
		case 1:
			transFee = this.getEmsFee();
			break;
		case 2:
			transFee = this.getNormalFee();
			break;
		// An expressType outside 0 to 2 leaves transFee at 0, which passes the check below and
		// returns "0.0".
		default:
			break;
		}
		if(transFee>=0){
			return transFee + "";
		}
		// the chosen way has no fee, fall back to the first one that has
		if (this.getExpressFee() >= 0){
			this.setExpressType(0);
			return StringUtils.formatPrice(getExpressFee());
		}
		if (this.getEmsFee() >= 0){
			this.setExpressType(1);
			return StringUtils.formatPrice(getEmsFee());
		}
		if (this.getNormalFee() >= 0){
			this.setExpressType(2);
			return StringUtils.formatPrice(getNormalFee());
		}
		// Reached only when all three fees are negative; expressType is left unchanged.
		return "0.00";
	}

	public void setEmsFee(float emsFee) {
		this.emsFee = emsFee;
	}

	public void setExpressFee(float expressFee) {
		this.expressFee = expressFee;
	}

	public void setExpressType(int expressType) {
		this.expressType = expressType;
	}

	public void setItems(ArrayList<PreOrderCommodityDetail> items) {
		this.items = items;
	}

	public void setNormalFee(float normalFee) {
		this.normalFee = normalFee;
	}

	public void setNote(String note) {
		this.note = note;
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

	/**
	 * Overload that widens an int to the float field.
	 */
	public void setTotalMount(int totalMount) {
		this.totalMount = totalMount;
	}

}
