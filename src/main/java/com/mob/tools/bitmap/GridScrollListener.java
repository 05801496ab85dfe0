/*
 * Sets the grid's atTop flag to true whenever a reported scroll offset is zero or negative.
 */
package com.mob.tools.bitmap;

final class GridScrollListener implements ScrollListener {
	final ScrollAwareGridView grid;

	GridScrollListener(ScrollAwareGridView view) {
		this.grid = view;
	}

	@Override
	public final void onScrolled(int scrollPosition) {
		grid.atTop = scrollPosition <= 0;
	}

}
