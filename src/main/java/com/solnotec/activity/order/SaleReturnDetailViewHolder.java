/*
 * Holds the action, memo and date text views of one sale-return detail row for reuse when the row
 * is recycled.
 */
package com.solnotec.activity.order;

import android.widget.TextView;

final class SaleReturnDetailViewHolder {

	TextView actionView;
	TextView memoView;
	TextView dateView;
	final SaleReturnDetailAdapter adapter;
	
	SaleReturnDetailViewHolder(SaleReturnDetailAdapter adp){
		this.adapter = adp;
	}
}
