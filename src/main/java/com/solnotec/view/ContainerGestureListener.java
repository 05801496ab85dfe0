package com.solnotec.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Claims a scroll for ScrollViewContainer only when it is more vertical than horizontal.
 */
final class ContainerGestureListener extends GestureDetector.SimpleOnGestureListener {

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
