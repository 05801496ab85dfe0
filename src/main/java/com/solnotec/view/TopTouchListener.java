package com.solnotec.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * The container may be dragged up only once the top view is scrolled to its end.
 */
final class TopTouchListener implements View.OnTouchListener {

	private final ScrollViewContainer container;

	TopTouchListener(ScrollViewContainer container) {
		this.container = container;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		container.topEnabled = !v.canScrollVertically(1)
				&& container.currentState == ScrollViewContainer.STATE_TOP;
		return false;
	}
}
