/*
 * Opens a location from the nested location grids. Each grid gets its own listener that carries
 * the group index, and that index plus the click position picks the item from activity.locations.
 */
package com.solnotec.activity.commodity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnotec.util.ToastHelper;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final LocationGroupAdapter adapter;
	private final int groupIndex;

	GridItemClickListener(LocationGroupAdapter adapter, int groupIndex) {
		this.adapter = adapter;
		this.groupIndex = groupIndex;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Status 0 only shows a short toast. Any other status starts LocalCommodityActivity with
		// the item's id under the "data" extra.
		if (adapter.activity.locations.get(groupIndex).getItems().get(position).getStatus()==0) {
			ToastHelper.getInstance(AllLocationActivity.mContext).showShortText("尚未开馆");
		} else {
			Intent intent = new Intent(adapter.activity, LocalCommodityActivity.class);
			intent.putExtra("data", adapter.activity.locations.get(groupIndex).getItems().get(position).getId());
			
			adapter.activity.startActivity(intent);
		}
	}
}
