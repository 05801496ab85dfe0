/*
 * Caches the four text views of one recharge card row so ChargeCardAdapter can rebind a recycled
 * row without searching the layout again.
 */
package com.solnotec.activity.account;

import android.widget.TextView;

/**
 * 充值卡视图持有者
 * 
 */

final class ChargeCardViewHolder {
	/** 适配器 */
    final ChargeCardAdapter adapter;
    /** 名称视图 */
  	TextView nameView;
  	/** 面额视图 */
  	TextView valueView;
  	/** 有效期视图 */
  	TextView expiryView;
  	/** 状态视图 */
  	TextView stateView;

    ChargeCardViewHolder(ChargeCardAdapter adapter) {
        this.adapter = adapter;
    }
    
}
