/*
 * Closes the filter popup when its close control is tapped, which runs the popup's dismiss
 * listener.
 */
package com.solnotec.activity.commodity;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener {
	final LocalCommodityActivity activity;

	PopupCloseListener(final LocalCommodityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.filterPopup.dismiss();
	}

}
