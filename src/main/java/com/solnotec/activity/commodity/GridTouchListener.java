/*
 * Makes the filter popup focusable whenever a grid inside it is touched. Returning false leaves
 * the touch to the grid, so it still scrolls and reports item clicks.
 */
package com.solnotec.activity.commodity;

import android.view.MotionEvent;
import android.view.View;

final class GridTouchListener implements View.OnTouchListener {
	final LocalCommodityActivity activity;
	
	GridTouchListener(final LocalCommodityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		activity.enableFilterFocus();
		return false;
	}
}
