package com.mob.tools.bitmap;

/**
 * A simple interface to track scroll position changes.
 */
public interface ScrollListener {

	/** Component is scrolled to new position */
	void onScrolled(int scrollPosition);

}
