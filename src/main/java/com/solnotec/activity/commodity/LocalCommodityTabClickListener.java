/*
 * Toggles the filter popup for three tabs. Clicking the tab whose popup is already showing closes
 * it. Clicking any other tab records it in selectedTab, opens the popup and redraws the tabs.
 */
package com.solnotec.activity.commodity;

import android.view.View;

import com.solnotec.R;

/**
 * 本地标签点击监听器
 * 
 */
final class LocalCommodityTabClickListener implements View.OnClickListener {

	final LocalCommodityActivity activity;

	LocalCommodityTabClickListener(LocalCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.areaLayout:
			// Returning right after dismiss skips reopening; LocalCommodityDismissListener then
			// resets selectedTab to -1.
			if (activity.selectedTab == 0
					&& activity.filterPopup != null
					&& activity.filterPopup.isShowing()) {
				activity.filterPopup.dismiss();
				return;
			} else {
				activity.selectedTab = 0;
				break;
			}
		case R.id.categoryLayout:
			if (activity.selectedTab == 1
					&& activity.filterPopup != null
					&& activity.filterPopup.isShowing()) {
				activity.filterPopup.dismiss();
				return;
			} else {
				activity.selectedTab = 1;
				break;
			}
		case R.id.sortLayout:
			if (activity.selectedTab == 2
					&& activity.filterPopup != null
					&& activity.filterPopup.isShowing()) {
				activity.filterPopup.dismiss();
				return;
			} else {
				activity.selectedTab = 2;
			}
		// sortLayout falls through to here, and the break then reaches the same showFilterPopup
		// path as the other tabs.
		default:
			// An unrecognised view id also reaches showFilterPopup, with selectedTab unchanged.
			break;
		}

		activity.showFilterPopup();
		activity.updateTabs();
	}
}
