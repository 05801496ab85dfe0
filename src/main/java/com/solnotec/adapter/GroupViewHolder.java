/*
 * Caches a category group row's title view and icon grid, stored as that row's tag.
 */
package com.solnotec.adapter;

import android.widget.GridView;
import android.widget.TextView;

final class GroupViewHolder {
	GridView gridView;
	TextView titleView;
	final CategoryGroupAdapter owner;

	GroupViewHolder(CategoryGroupAdapter owner) {
		this.owner = owner;
	}
}
