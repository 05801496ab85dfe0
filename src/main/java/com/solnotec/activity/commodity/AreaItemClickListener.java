/*
 * Handles a tap on an area in the filter popup and reloads commodities at once. Tapping the
 * selected area again clears the selection and falls back to the province given by the intent.
 * Tapping any other area selects it and filters by that area's id. Either way the popup closes and
 * the list restarts from page 0.
 */
package com.solnotec.activity.commodity;

import android.view.View;
import android.widget.AdapterView;

final class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final LocalCommodityActivity activity;

	AreaItemClickListener(final LocalCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.disableFilterFocus();
		activity.filterPopup.dismiss();
		if (position == activity.areaAdapter.getSelectedPosition()) {
			activity.areaAdapter.setSelectedPosition(-1);
		} else {
			activity.areaAdapter.setSelectedPosition(position);
		}
		activity.areaAdapter.notifyDataSetChanged();
		// For example, tapping position 2 twice first sets provinceId to areas.get(2).getId(),
		// then sets the selection to -1 and restores defaultProvinceId.
		if (activity.areaAdapter.getSelectedPosition() == -1) {
			activity.provinceId = activity.defaultProvinceId;
		} else {
			activity.provinceId = activity.areas.get(position).getId();
		}
		activity.currentPage = 0;
		activity.loadCommodities();
	}
}
