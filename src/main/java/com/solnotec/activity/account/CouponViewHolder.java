/*
 * Holds the views of one coupon row, including the row layout whose background CouponAdapter
 * changes per mode and the status view whose visibility it changes, so recycled rows skip
 * findViewById.
 */
package com.solnotec.activity.account;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 优惠券视图持有者
 * 
 */

final class CouponViewHolder {
	/** 适配器 */
	final CouponAdapter adapter;
	
	/** 标题视图 */
	TextView titleView;
	/** 子标题视图 */
	TextView subtitleView;
	/** 优惠卷视图 */
	TextView valueView;
	/** 条件视图 */
	TextView limitView;
	/** 日期视图 */
	TextView dateView;
	/** 行布局 */
	LinearLayout rowLayout;
	/** 状态视图 */
	TextView statusView;

	CouponViewHolder(CouponAdapter adapter) {
    	this.adapter = adapter;
    }
}
