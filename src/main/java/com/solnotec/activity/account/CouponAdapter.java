/*
 * Draws a fixed set of coupon rows for MyCouponActivity, styled by a display mode that the
 * activity sets through setMode. Rows are inflated with the activity as context and reused through
 * CouponViewHolder tags. The mode changes only the row background and the visibility of the status
 * view.
 */
package com.solnotec.activity.account;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnotec.R;

/**
 * 优惠券适配器
 * 
 */

final class CouponAdapter extends BaseAdapter {
    final MyCouponActivity activity;
    
    /** 显示模式 */
    private int mode;  

    CouponAdapter(MyCouponActivity activity) {
    	 this.activity = activity;
    }
    
	/**
	 * Affects only rows drawn afterwards. Rows already on screen keep their look until they are
	 * redrawn, for example by notifyDataSetChanged.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	private int getMode() {
		return mode;
	}


	@Override
	public final int getCount() {
		// Always twelve rows, whatever data the activity holds.
		return 12;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder = null;
		if ((position >= 0) && (position < this.getCount())) {
			if (convertView != null) {
				holder = (CouponViewHolder) convertView.getTag();
			} else {
				holder = new CouponViewHolder(this);
				convertView = LayoutInflater.from(this.activity).inflate(
						R.layout.l_fragment_account_coupon_item, parent, false);

				holder.titleView = (TextView) convertView
						.findViewById(R.id.fragment_account_coupon_item_title);
				
				holder.subtitleView = (TextView) convertView
						.findViewById(R.id.fragment_account_coupon_item_subtitle);
				
				holder.valueView = (TextView) convertView
						.findViewById(R.id.fragment_account_coupon_item_value);
				
				holder.limitView = (TextView) convertView
						.findViewById(R.id.fragment_account_coupon_item_limit);
				
				holder.dateView = (TextView) convertView
						.findViewById(R.id.fragment_account_coupon_item_date);
				
				holder.rowLayout = (LinearLayout) convertView
						.findViewById(R.id.fragment_account_coupon_item_row);
				
				holder.statusView = (TextView) convertView
						.findViewById(R.id.fragment_account_coupon_item_status); 

				convertView.setTag(holder);
			}
		}

		switch (this.getMode()) {
		case 0:
			
			// Mode 0 cycles three tab colors by position, so row 4 takes tabColors[1]. tabColors
			// therefore needs at least three entries.
			holder.rowLayout.setBackgroundColor(this.activity.tabColors[position % 3]);
			
			break;
		case 1:
			// Mode 1 keeps the row background and hides the status view while it still takes up
			// its space.
			holder.statusView.setVisibility(View.INVISIBLE);
			break;
		case 2:
			// Mode 2 sets a grey row background and also hides the status view.
			holder.rowLayout.setBackgroundColor(Color.parseColor("#BDBDBD"));
			holder.statusView.setVisibility(View.INVISIBLE);
			break;
		}
		return convertView;
	}

}
