/*
 * Applies the category and feature picks from the filter popup when confirm is tapped, then
 * reloads from page 0.
 */
package com.solnotec.activity.commodity;

import android.view.View;

final class FilterConfirmListener implements View.OnClickListener {
	final LocalCommodityActivity activity;

	FilterConfirmListener(final LocalCommodityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.filterPopup.dismiss();
		// With no category selected the index is -1, so get throws and the catch leaves categoryId
		// empty. An empty id means no category filter.
		try {
			activity.categoryId = String.valueOf(activity.superCategories
					.get(activity.categoryAdapter.getSelectedIndex()).getId());
		} catch (final Exception e) {
			activity.categoryId = "";
		}
		if (activity.featureAdapter.getSelectedIndex() == -1) {
			activity.featureId = "";
		} else {
			// The feature id is the index plus 2, so feature 0 is sent as "2" and feature 3 as
			// "5".
			activity.featureId = String.valueOf(activity.featureAdapter.getSelectedIndex() + 2);
		}
		activity.currentPage = 0;
		activity.loadCommodities();
	}
}
