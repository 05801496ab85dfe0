/*
 * Makes the filter popup focusable when the sort list is touched. Returning false lets the list
 * still scroll and report item clicks.
 */
package com.solnotec.activity.commodity;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
	final LocalCommodityActivity activity;

	PopupTouchListener(final LocalCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		activity.enableFilterFocus();
		return false;
	}
}
