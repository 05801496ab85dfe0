/*
 * Holds the action, memo and date text views of one sale-return row. They are found once at
 * inflation and reused when the row is recycled.
 */
package com.solnotec.activity.order;

import android.widget.TextView;

final class CommoditySaleReturnViewHolder {

	TextView actionView;
	TextView memoView;
	TextView dateView;
	
	final CommoditySaleReturnAdapter adapter;
	
	CommoditySaleReturnViewHolder(CommoditySaleReturnAdapter adp) {
		this.adapter = adp;
	}
}
