package com.mob.tools.bitmap;

/**
 * A scrolling view that can tell whether it is scrolled to its top.
 */
public interface Scrollable {
	boolean isAtTop();
}
