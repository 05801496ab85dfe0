/*
 * Toggles the highlighted category in the filter popup, and tapping the selected one again sets
 * the index to -1. Nothing reloads here; FilterConfirmListener reads the selected index when
 * confirm is pressed.
 */
package com.solnotec.activity.commodity;

import android.view.View;
import android.widget.AdapterView;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final LocalCommodityActivity activity;

	CategoryItemClickListener(final LocalCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Focus is dropped on every tap, after the touch listener raised it.
		activity.disableFilterFocus();
		if (activity.categoryAdapter.getSelectedIndex() == position) {
			activity.categoryAdapter.setSelectedIndex(-1);
		} else {
			activity.categoryAdapter.setSelectedIndex(position);
		}
		activity.categoryAdapter.notifyDataSetChanged();
	}
}
