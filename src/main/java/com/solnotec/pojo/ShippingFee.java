/*
 * Reads three shipping fee strings (normal, express and EMS) from a JSON object. Each fee falls
 * back to an empty string when its key is absent or its value cannot be read, so every field is
 * set on every path and the constructor never throws.
 */
package com.solnotec.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShippingFee {
	
	private String normalFee, expressFee, emsFee;

	/**
	 * For each fee, the has() check covers a missing key. The catch covers a present key whose
	 * value getString rejects; it prints the trace and also uses "".
	 */
	public ShippingFee(JSONObject json) {
	
		if (!json.has("normal_fee")) {
			
			normalFee = "";
			
		} else {
			
			try {
				
				normalFee = json.getString("normal_fee");
				
			} catch (JSONException e) {
				
				normalFee = "";
				
				e.printStackTrace();
				
			}
			
		}
		
		if (!json.has("express_fee")) {
			
			expressFee = "";
			
		} else {
			
			try {
				
				expressFee = json.getString("express_fee");
				
			} catch (JSONException e) {
				
				expressFee = "";
				
				e.printStackTrace();
				
			}
			
		}
		
		if (!json.has("ems_fee")) {
			
			emsFee = "";
			
		} else {
			
			try {
				
				emsFee = json.getString("ems_fee");
				
			} catch (JSONException e) {
				
				emsFee = "";
				
				e.printStackTrace();
				
			}
			
		}
		
	}
	
	private void setNormalFee(String normalFee) {
		this.normalFee = normalFee;
	}

	private void setExpressFee(String expressFee) {
		this.expressFee = expressFee;
	}

	private void setEmsFee(String emsFee) {
		this.emsFee = emsFee;
	}
	
	public final String getNormalFee() {
		return normalFee;
	}

	public final String getExpressFee() {
		return expressFee;
	}

	public final String getEmsFee() {
		return emsFee;
	}

}
