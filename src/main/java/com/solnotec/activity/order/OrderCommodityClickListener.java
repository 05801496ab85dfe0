/*
 * Opens CommodityDetailActivity for the order item tapped in the list, passing that item's goods
 * id as the int extra "id".
 */
package com.solnotec.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solnotec.activity.commodity.CommodityDetailActivity;

final class OrderCommodityClickListener implements AdapterView.OnItemClickListener {

	final OrderDetailActivity activity;
	
	OrderCommodityClickListener(OrderDetailActivity parent) {
		this.activity = parent;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent detailIntent = new Intent(OrderDetailActivity.mContext, CommodityDetailActivity.class);
		Bundle bundle = new Bundle();
		// The tapped position indexes the order's item list directly. The goods id string is
		// parsed with Integer.valueOf, so a non-numeric id throws NumberFormatException.
		bundle.putInt("id", Integer.valueOf(activity.order.getItems().get(position).getGoodsId()));
		detailIntent.putExtras(bundle);
		OrderDetailActivity.mContext.startActivity(detailIntent);
	}

}
