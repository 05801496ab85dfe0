/*
 * Switches the filter popup between its two tabs: position 0 loads goodsCategories and position 1
 * loads lifeCategories into the shared category grid. The tab choice is then stored and both
 * adapters redraw.
 */
package com.solnotec.activity.commodity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单项点击监听器
 * 
 */
final class GroupBuyMenuClickListener implements AdapterView.OnItemClickListener {

	final GroupBuyActivity activity;

	GroupBuyMenuClickListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		switch (position) {
		case 0:
			activity.categoryGridAdapter
					.setItems(activity.goodsCategories);
			break;
		case 1:
			activity.categoryGridAdapter
					.setItems(activity.lifeCategories);
			break;
		}

		// A cell chosen in the other tab's list is no cell of this one.
		if (position != activity.groupTypeAdapter.getSelectedIndex())
			activity.categoryGridAdapter.setAllSelected(true);
		// This is set only after the comparison above, which needs the previous index.
		activity.groupTypeAdapter.setSelectedIndex(position);
		activity.groupTypeAdapter.notifyDataSetChanged();
		activity.categoryGridAdapter.notifyDataSetChanged();
	}
}
