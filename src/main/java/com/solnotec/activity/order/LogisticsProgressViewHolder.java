/*
 * Caches the icon, title and time views of one logistics-progress row, so recycled rows skip
 * findViewById.
 */
package com.solnotec.activity.order;

import android.widget.ImageView;
import android.widget.TextView;

final class LogisticsProgressViewHolder {

	ImageView iconView;
	TextView titleView;
	TextView timeView;
	
	final LogisticsProgressAdapter adapter;
	LogisticsProgressViewHolder(LogisticsProgressAdapter adp) {
		this.adapter = adp;
	}

}
