/*
 * One logistics step, built from the "context" and "time" strings of a JSON object. The
 * constructor throws JSONException if either key is missing.
 */
package com.solnotec.activity.order;

import org.json.JSONException;
import org.json.JSONObject;

final class LogisticsRecord {

	final LogisticsInfoActivity activity;
	
	String context;
	String time;
    
	public LogisticsRecord(LogisticsInfoActivity activity, JSONObject obj) throws JSONException {
    	this.activity = activity;
        this.context = obj.getString("context");
        this.time = obj.getString("time");
    }

}
