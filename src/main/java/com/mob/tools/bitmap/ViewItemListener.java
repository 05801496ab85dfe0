package com.mob.tools.bitmap;

/**
 * Listens on changes to a ViewItem.
 */
public interface ViewItemListener {
	void onItemChanged(ViewItem item);
}
