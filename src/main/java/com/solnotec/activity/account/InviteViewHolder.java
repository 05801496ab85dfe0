/*
 * Caches the name, date and points views of one invite row so that InviteAdapter can reuse them.
 */
package com.solnotec.activity.account;

import android.widget.TextView;

/**
 * 邀请有礼视图持有者
 * 
 */

final class InviteViewHolder {
	/** 适配器 */
    final InviteAdapter adapter;   
    
    /** 昵称视图 */
    TextView nameView;
    /** 时间视图 */
    TextView dateView;
    /** 积分视图 */
    TextView pointsView;
    
    InviteViewHolder(InviteAdapter adapter) {
        this.adapter = adapter;
    }
}
