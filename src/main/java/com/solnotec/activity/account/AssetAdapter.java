/*
 * Feeds the asset list of MyAssetActivity: each row pairs an icon from activity.iconResIds with a
 * label from activity.titleResIds at the same index. Row views are inflated once with the
 * activity's layoutInflater and reused through an AssetViewHolder stored as the view tag.
 */
package com.solnotec.activity.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnotec.R;

/**
 * 我的资产适配器
 * 
 */

final class AssetAdapter extends BaseAdapter {
    final MyAssetActivity activity; 

	AssetAdapter(MyAssetActivity activity) {
        this.activity = activity;
    }

	@Override
	public final int getCount() {
		// Row count follows iconResIds, so titleResIds needs at least as many entries. With 4
		// icons, positions 0 to 3 are shown.
		return activity.iconResIds.length;
	}

	@Override
	public final Object getItem(int position) {
		// The position serves as both item and id, since the rows carry only resource ids.
		return position;
	}

	@Override
	public final long getItemId(int positon) {
		return positon;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	     AssetViewHolder holder = null;
	        if ((position >= 0) && (position < getCount())) {
	            if (convertView != null) {
	                holder = (AssetViewHolder) convertView.getTag();
	            } else {
	                holder = new AssetViewHolder(this);
	                convertView = activity.layoutInflater.inflate(
	                		R.layout.l_fragment_account_asset_item, parent, false);

	                holder.iconView = (ImageView) convertView
	                        .findViewById(R.id.fragment_account_asset_icon);

	                holder.labelView = (TextView) convertView
	                        .findViewById(R.id.fragment_account_asset_label);
	                convertView.setTag(holder);
	            }
	        }
	        holder.iconView.setImageResource(activity.iconResIds[position]);
	        holder.labelView.setText(activity.titleResIds[position]);
	        return convertView;
	}
	
}
