/*
 * Caches one sale-return row's child views: getView fills it when inflating, stores it as the
 * row's tag and reads it back for recycled rows.
 */
package com.solnotec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SaleReturnViewHolder {
	
	final SaleReturnAdapter adapter;
	ImageView picture;
	TextView goodsName;
	TextView spec;
	TextView price;
	TextView count;
	LinearLayout actionLayout;
	TextView firstAction;
	TextView secondAction;
	TextView thirdAction;
	TextView statusText;
	View divider;
	
	SaleReturnViewHolder(SaleReturnAdapter adapter){
		this.adapter = adapter;
	}
	
}
