/*
 * Caches the title and grid views of one location group row, kept as the row view's tag by
 * LocationGroupAdapter.
 */
package com.solnotec.activity.commodity;

import android.widget.GridView;
import android.widget.TextView;

final class LocationGroupHolder {
	final LocationGroupAdapter adapter;
	TextView title;
	GridView gridView;

	LocationGroupHolder(LocationGroupAdapter adapter) {
		this.adapter = adapter;
	}
}
