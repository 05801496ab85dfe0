/*
 * Represents one store's group in a shopping cart and is filled from a JSON object by fromJson:
 * store id and name, status, counts, and a list of ShopCartCommodity entries that are each parsed
 * by their own fromJson. Each field is read in its own try block, so a bad value in one field does
 * not stop the rest from loading.
 */
package com.solnotec.pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品中的信息对象
 */
public class CartItem implements java.io.Serializable{

	private static final long serialVersionUID = -1971299514606991266L;
	/**
	 * fromJson never touches this selection flag, so it keeps its value when the object is
	 * reloaded from JSON.
	 */
	private boolean isSelect = false;
	
	/** 最大取货数量*/
	private int maxInventory;
	/** 商品总数*/
	private int goodsCount;
	/** 店铺ID*/
	private String storeId;
	/** 状态*/
	private int cartStatus;
	/** 店铺名*/
	private String storeName;
	/** 店里所有商品*/
	private ArrayList<ShopCartCommodity> commodities;
	
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	

	/**
	 * An absent key leaves its field as it was, which is zero or null on a new object. A key that
	 * is present but fails to read sets the fallback in the catch block. The goods count is read
	 * from the key goods_coun.
	 */
	public void fromJson(JSONObject json){
		try{
			if (json.has("max_inventory")) {
				this.maxInventory = json.getInt("max_inventory");
			}
		}catch(Exception e){
			this.maxInventory=0;
		}
		try{
			if (json.has("goods_coun")) {
				this.goodsCount = json.getInt("goods_coun");
			}
		}catch(Exception e){
			this.goodsCount=0;
		}
		try{
			if (json.has("store_id")) {
				this.storeId = json.getString("store_id");
			}
		} catch(Exception e){
			this.storeId="";
		}
		try{
			if (json.has("cart_status")) {
				this.cartStatus = json.getInt("cart_status");
			}
		} catch(Exception e){
			this.cartStatus=0;
		}
		try{
			if (json.has("store_name")) {
				this.storeName = json.getString("store_name");
			}
		} catch(Exception e){
			this.storeName="";
		}
		try{
			if (json.has("items")) {
				JSONArray itemsArray = json.getJSONArray("items");
				// An empty items array leaves commodities unchanged, and three items build a list
				// with capacity three. If any item fails to parse, the whole list becomes null
				// instead of a partial list.
				if(itemsArray!=null&&itemsArray.length()>0){
					this.commodities=new ArrayList<ShopCartCommodity>(itemsArray.length());
					for(int i=0;i<itemsArray.length();i++){
						ShopCartCommodity commodity=new ShopCartCommodity();
						commodity.fromJson(itemsArray.getJSONObject(i));
						commodities.add(commodity);
					}
				}
			}
		} catch(Exception e){
			this.commodities=null;
		}
	}
	public int getCartStatus() {
		return cartStatus;
	}
	public ArrayList<ShopCartCommodity> getCommodities() {
		return commodities;
	}
	public int getGoodsCount() {
		return goodsCount;
	}
	public int getMaxInventory() {
		return maxInventory;
	}
	public String getStoreId() {
		return storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setCartStatus(int cartStatus) {
		this.cartStatus = cartStatus;
	}
	public void setCommodities(ArrayList<ShopCartCommodity> commodities) {
		this.commodities = commodities;
	}
	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}
	public void setMaxInventory(int maxInventory) {
		this.maxInventory = maxInventory;
	}
	
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
