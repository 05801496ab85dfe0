/*
 * Caches one category cell's icon and name views, stored as that cell's tag.
 */
package com.solnotec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconViewHolder {
	ImageView iconView;
	TextView nameView;
	final CategoryIconAdapter owner;

	IconViewHolder(CategoryIconAdapter owner) {
		this.owner = owner;
	}
}
