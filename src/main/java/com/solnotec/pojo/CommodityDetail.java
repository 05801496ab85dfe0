/*
 * Extends Commodity with the full detail of one product and fills it from a JSON object in
 * fromJson: price, postage, photos, seller store, comments, stock, default specification and
 * status. The class keeps its own id, sale count and status fields and overrides the matching
 * getters and setters, so those calls use these fields; fromJson does not call super.fromJson.
 * Each field is parsed in its own try block, so one bad value resets only that field.
 */
package com.solnotec.pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详细信息
 * 
 */
public class CommodityDetail extends Commodity {

	private static final long serialVersionUID = 9087421044968508697L;

	/** id*/
	private int id;
	/** 图片列表*/
	private String[] pics;
	/** 交易量*/
	private int saleNum;
	/** 评论数*/
	private int commentCount;
	/** 积分*/
	private int integral;
	/** 价格*/
	private float price;
	/** 邮费*/
	private float tansFee;
	/** 地址*/
	private String fromCity;
	/** 商品信息链接*/
	private String detailUrl;
	/** 店铺信息*/
	private Store store;
	/** 标题*/
	private String goodsName;
	/** 评论列表*/
	private ArrayList<Comment> comments;
	/** 商品库存*/
	private int inventory;
	/** 商品类型id*/
	private int goodsType;
	/**
	 * Falls back to 1 when the valid key holds a value that getInt rejects. It stays 0 on a new
	 * object when the key is absent.
	 */
	private int valid;
	/** 商品状态*/
	private String status;
	private int limit;
	/** 默认规格，格式：【规格组id，规格组id,。。。】*/
	private int[] defaultSpecId;
	
	/**
	 * Several numeric fields (id, trans_fee, comments_count, Integral, goods_salenum, goods_price)
	 * are read with getString and then parsed, so a price sent as "19.90" becomes 19.9f. Text such
	 * as "abc" throws, and the catch sets the field to 0. Absent keys leave fields as they were.
	 */
	@Override
	public void fromJson(JSONObject json) {
		try {
			if (json.has("id")) {
				this.id = Integer.valueOf(json.getString("id"));
			}
		} catch (Exception e) {
			this.id = 0;
		}
		try {
			if (json.has("trans_fee")) {
				this.tansFee = Float.valueOf(json.getString("trans_fee"));
			}
		} catch (Exception e) {
			this.tansFee = 0;
		}
		try {
			if (json.has("goods_photos")) {
				JSONArray array = json.getJSONArray("goods_photos");
				// An empty photo array stores null rather than an empty array, and it replaces any
				// earlier list.
				String[] pics = null;
				if(array!=null&&array.length()!=0){
					pics = new String[array.length()];
					for(int i=0;i<pics.length;i++){
						pics[i]=array.getString(i);
					}
				}
				this.pics = pics;
			}
		} catch (Exception e) {
			this.pics = null;
		}
		
		try {
			if (json.has("detail_url")) {
				this.detailUrl = json.getString("detail_url");
			}
		} catch (Exception e) {
			this.detailUrl = "";
		}
		try {
			if (json.has("comments_count")) {
				this.commentCount = Integer.valueOf(json.getString("comments_count"));
			}
		} catch (Exception e) {
			this.commentCount = 0;
		}
		try {
			if (json.has("Integral")) {
				this.integral = Integer.valueOf(json.getString("Integral"));
			}
		} catch (Exception e) {
			this.integral = 0;
		}
		try {
			if (json.has("goods_salenum")) {
				this.saleNum = Integer.valueOf(json.getString("goods_salenum"));
			}
		} catch (Exception e) {
			this.saleNum = 0;
		}
		try {
			if (json.has("goods_name")) {
				this.goodsName = json.getString("goods_name");
			}
		} catch (Exception e) {
			this.goodsName = "";
		}
		try {
			if (json.has("goods_price")) {
				this.price = Float.valueOf(json.getString("goods_price"));
			}
		} catch (Exception e) {
			this.price = 0;
		}
		// The store is parsed whether or not store_info is present. getJSONObject throws
		// JSONException when the key is missing or is not an object, and the store is then set to
		// null.
		Store store = new Store();
		try {
			store.fromJson(json.getJSONObject("store_info"));
		} catch (JSONException e) {
			store = null;
		}
		this.store = store;
		try {
			if (json.has("comments")) {
				JSONArray array = json.getJSONArray("comments");
				ArrayList<Comment> comments = null;
				// Unlike photos, an empty comments array gives an empty list. If any element
				// fails, the outer catch sets the whole list to null.
				if(array==null){
					comments=null;
				}else{
					comments=new ArrayList<Comment>();
					for(int i=0;i<array.length();i++){
						Comment comment=new Comment();
						comment.fromJson(array.getJSONObject(i));
						comments.add(comment);
					}
				}
				this.comments = comments;
			}
		} catch (Exception e) {
			this.comments = null;
		}
		try {
			if (json.has("from_city")) {
				this.fromCity = json.getString("from_city");
			}
		} catch (Exception e) {
			this.fromCity = "";
		}
		
		try {
			// Stock is read with getInt, unlike the parsed-string fields above, and a value getInt
			// rejects sets it to 0.
			if (json.has("goods_inventory")) {
				this.inventory = json.getInt("goods_inventory");
			}
		} catch (Exception e) {
			this.inventory = 0;
		}
		try {
			// Specification ids are read as strings and parsed, so ["12","7"] gives {12, 7}. An
			// empty array leaves the field unchanged. A bad element sends control to the catch,
			// which sets the field to null.
			if (json.has("default_spec")) {
				JSONArray array = json.getJSONArray("default_spec");
				int[] defaultSpecId=null;
				if(array.length()>0){
					defaultSpecId=new int[array.length()];
					this.defaultSpecId=defaultSpecId;
					for(int i=0;i<array.length();i++){
						defaultSpecId[i]=Integer.valueOf(array.getString(i));
					}
				}
			}
		} catch (Exception e) {
			this.defaultSpecId = null;
		}
		
		try {
			if (json.has("goods_type")) {
				this.goodsType = json.getInt("goods_type");
			}
		} catch (Exception e) {
			this.goodsType = 0;
		}
		try {
			if (json.has("valid")) {
				this.valid = json.getInt("valid");
			}
		} catch (Exception e) {
			this.valid = 1;
		}
		
		try {
			if (json.has("status")) {
				this.status = json.getString("status");
			}
		} catch (Exception e) {
			this.status = "";
		}
		try {
			if (json.has("limit")) {
				this.limit = json.getInt("limit");
			}
		} catch (Exception e) {
			this.limit = 0;
		}
	}

	public int getCommentCount() {
		return commentCount;
	}

	public ArrayList<Comment> getComments() {
		return comments;
	}

	public int[] getDefaultSpecId() {
		return defaultSpecId;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getFromCity() {
		return fromCity;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getGoodsType() {
		return goodsType;
	}

	/**
	 * Returns this class's own id, filled from the id key by fromJson.
	 */
	@Override
	public int getId() {
		return id;
	}

	public int getIntegral() {
		return integral;
	}

	public int getInventory() {
		return inventory;
	}

	public int getLimit() {
		return limit;
	}

	public String[] getPics() {
		return pics;
	}

	public float getPrice() {
		return price;
	}

	@Override
	public int getSaleNum() {
		return saleNum;
	}

	@Override
	public String getStatus() {
		return status;
	}

	public Store getStore() {
		return store;
	}

	public float getTansFee() {
		return tansFee;
	}

	public int getValid() {
		return valid;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

	public void setDefaultSpecId(int[] defaultSpecId) {
		this.defaultSpecId = defaultSpecId;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setPics(String[] pics) {
		this.pics = pics;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	@Override
	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	public void setStore(Store store) {
		this.store = store;
	}

	public void setTansFee(float tansFee) {
		this.tansFee = tansFee;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	
}
