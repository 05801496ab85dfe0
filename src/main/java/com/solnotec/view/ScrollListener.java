package com.solnotec.view;

/**
 * Told by ScrollWebView each time its content has scrolled.
 */
public interface ScrollListener {

	void onScroll();
}
