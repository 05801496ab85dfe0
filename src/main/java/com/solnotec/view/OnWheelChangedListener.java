package com.solnotec.view;

/**
 * Told when the user starts dragging a WheelView and when it has settled on an item.
 */
public interface OnWheelChangedListener {

	void onScrollingStarted();

	void onScrollingFinished();
}
