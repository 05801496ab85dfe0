/*
 * Opens a related item in a new CommodityDetailActivity with its id as the "id" extra. It then
 * finishes the current detail screen, so hops between related items replace screens rather than
 * stack them.
 */
package com.solnotec.activity.commodity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 相关商品点击监听器
 * 
 */
final class RelatedItemClickListener implements AdapterView.OnItemClickListener {

	final CommodityDetailActivity activity;

	RelatedItemClickListener(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		Intent intent = new Intent(activity,
				CommodityDetailActivity.class);
		intent.putExtra("id",
				activity.relatedGoods.get(position)
						.getId());
		activity.startActivity(intent);
		activity.finish();
	}
}
