package com.solnotec.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * The container may be dragged down only while the bottom view is scrolled to its start.
 */
final class BottomTouchListener implements View.OnTouchListener {

	private final ScrollViewContainer container;

	BottomTouchListener(ScrollViewContainer container) {
		this.container = container;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		container.bottomEnabled = !v.canScrollVertically(-1)
				&& container.currentState == ScrollViewContainer.STATE_BOTTOM;
		return false;
	}
}
