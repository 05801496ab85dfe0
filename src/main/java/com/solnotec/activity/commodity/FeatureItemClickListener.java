/*
 * Toggles the highlighted feature in the filter popup, where -1 means none. The choice only takes
 * effect when FilterConfirmListener reads it on confirm.
 */
package com.solnotec.activity.commodity;

import android.view.View;
import android.widget.AdapterView;

final class FeatureItemClickListener implements AdapterView.OnItemClickListener {
	final LocalCommodityActivity activity;

	FeatureItemClickListener(final LocalCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Focus is turned off again after the touch listener set it.
		activity.disableFilterFocus();
		if (activity.featureAdapter.getSelectedIndex() == position) {
			activity.featureAdapter.setSelectedIndex(-1);
		} else {
			activity.featureAdapter.setSelectedIndex(position);
		}
		activity.featureAdapter.notifyDataSetChanged();
	}
}
