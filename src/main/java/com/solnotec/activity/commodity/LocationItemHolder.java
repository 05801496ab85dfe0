/*
 * Caches a location cell's image, title and divider views, stored as the cell's tag by
 * LocationItemAdapter.
 */
package com.solnotec.activity.commodity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class LocationItemHolder {
	final LocationItemAdapter adapter;
	
	LocationItemHolder(LocationItemAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView image;
	View divider;
	TextView title;
}
