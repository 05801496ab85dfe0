/*
 * Caches a category tab's name view and its indicator view, stored as that tab's tag.
 */
package com.solnotec.adapter;

import android.view.View;
import android.widget.TextView;

final class TabViewHolder {
	TextView nameView;
	View indicatorView;
	final CategoryTabAdapter owner;

	TabViewHolder(CategoryTabAdapter owner) {
		this.owner = owner;
	}

}
