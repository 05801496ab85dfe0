/*
 * Caches the name text view of one logistics-company row for its adapter.
 */
package com.solnotec.activity.order;

import android.widget.TextView;

final class LogisticsCompanyViewHolder {

	TextView nameView;
	
	final LogisticsCompanyAdapter adapter;
	LogisticsCompanyViewHolder(LogisticsCompanyAdapter adp) {
		this.adapter = adp;
	}

}
