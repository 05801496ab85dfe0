/*
 * Describes one specification group of a product, a key plus its list of SpecValue choices, and is
 * filled from JSON by fromJson. Each SpecValue is created with this group passed to its
 * constructor, and its id and value are set directly.
 */
package com.solnotec.pojo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**商品分类规格
 */
public class CommoditySpec implements Serializable {
	private static final long serialVersionUID = 3926433355551525147L;
	private String key;
	private ArrayList<SpecValue> keyValues;
	
	public void fromJson(JSONObject json){
		try{
			if(json.has("spec_key")){
				this.key=json.getString("spec_key");
			}
		}catch(Exception e){
			this.key="";
		}
		try{
			// Without spec_values the method returns early, after the key has been read, and
			// leaves keyValues unchanged.
			if(!json.has("spec_values")){
				return;
			}
			JSONArray array = json.getJSONArray("spec_values");
			ArrayList<SpecValue> keyValues=new ArrayList<SpecValue>();
			for(int i=0;i<array.length();i++){
				SpecValue sValue=new SpecValue(this);
				JSONObject tempObj = array.getJSONObject(i);
				// A bad id or val gives 0 or an empty string, but the entry is still added. A
				// failure reading the array itself sets keyValues to null.
				try{
					if(tempObj.has("id")){
						sValue.id = tempObj.getInt("id");
					}
				}catch(Exception e){
					sValue.id = 0;
				}
				try{
					if(tempObj.has("val")){
						sValue.value = tempObj.getString("val");
					}
				}catch(Exception e){
					sValue.value = "";
				}
				keyValues.add(sValue);
			}
			this.keyValues=keyValues;
		}catch(Exception e){
			this.keyValues=null;
		}
	}

	public String getKey() {
		return key;
	}

	public ArrayList<SpecValue> getKeyValues() {
		return keyValues;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setKeyValues(ArrayList<SpecValue> keyValues) {
		this.keyValues = keyValues;
	}
}
