/*
 * Applies a sort choice from the popup list. Each of the four positions sets a field index and an
 * order index, and picking a new one reloads from page 0. Re-tapping the current option only
 * closes the popup.
 */
package com.solnotec.activity.commodity;

import android.view.View;
import android.widget.AdapterView;

final class SortItemClickListener implements AdapterView.OnItemClickListener {
	final LocalCommodityActivity activity;

	SortItemClickListener(final LocalCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.filterPopup.dismiss();
		activity.disableFilterFocus();
		// The comparison with the current index skips the reload when the same option is tapped
		// again.
		if (position != activity.sortAdapter.getSelectedIndex()) {
			activity.sortAdapter.setSelectedIndex(position);
			activity.sortAdapter.notifyDataSetChanged();
			// Position 0 is price desc and 1 is price asc. Position 2 is sales desc and 3 is sales
			// asc.
			switch (position) {
			case 0:
				activity.sortFieldIndex = 0;
				activity.sortOrderIndex = 0;
				break;
			case 1:
				activity.sortFieldIndex = 0;
				activity.sortOrderIndex = 1;
				break;
			case 2:
				activity.sortFieldIndex = 1;
				activity.sortOrderIndex = 0;
				break;
			case 3:
				activity.sortFieldIndex = 1;
				activity.sortOrderIndex = 1;
				break;
			}
			activity.currentPage = 0;
			activity.loadCommodities();
		}
	}
}
