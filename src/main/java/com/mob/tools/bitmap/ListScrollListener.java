/*
 * Sets the list's atTop flag to true whenever a reported scroll offset is zero or negative.
 */
package com.mob.tools.bitmap;

final class ListScrollListener implements ScrollListener {
	final ScrollAwareListView list;

	ListScrollListener(ScrollAwareListView view) {
		this.list = view;
	}

	@Override
	public final void onScrolled(int scrollPosition) {
		list.atTop = scrollPosition <= 0;
	}

}
