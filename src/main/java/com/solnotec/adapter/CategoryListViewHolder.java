/*
 * Holds the name TextView of one drop-down category row, stored as that row's tag.
 */
package com.solnotec.adapter;

import android.widget.TextView;

final class CategoryListViewHolder {
	TextView textView;
	final CategoryListAdapter owner;

	CategoryListViewHolder(CategoryListAdapter owner) {
		this.owner = owner;
	}

}
