/*
 * Caches the icon and label views of one asset row so that getView can refill a recycled row
 * without calling findViewById again.
 */
package com.solnotec.activity.account;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 我的资产视图持有者
 * 
 */

final class AssetViewHolder {
	/** 适配器 */
    final AssetAdapter adapter;
	/** 图标视图 */
	ImageView iconView;
	/** 标签视图 */
	TextView labelView;

    AssetViewHolder(AssetAdapter adapter) {
        this.adapter = adapter;
    }
}
