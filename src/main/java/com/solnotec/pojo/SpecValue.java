/*
 * Pairs a spec value's id and text with the CommoditySpec it belongs to, which is fixed at
 * construction.
 */
package com.solnotec.pojo;

import org.json.JSONObject;

public final class SpecValue 
{
	public int id;
	public String value;
	
	final CommoditySpec spec;
	
	public SpecValue(CommoditySpec spec)
	{
		super();
		this.spec = spec;
	}
	
	
	/**
	 * Absent keys keep id at 0 and value at null, while failed reads set 0 or "".
	 */
	private void fromJson(JSONObject jsonObject)
	{
		try {
			if (jsonObject.has("id")) {
				this.id = jsonObject.getInt("id");
			}
		} catch (Exception e) {
			this.id = 0;
		}
		try {
			if (jsonObject.has("val")) {
				this.value = jsonObject.getString("val");
			}
		} catch (Exception e) {
			this.value = "";
		}
		
	}

}
