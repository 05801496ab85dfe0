/*
 * Holds the label view of one category cell, kept as the cell's tag by OptionListAdapter.
 */
package com.solnotec.activity.commodity;

import android.widget.TextView;

final class OptionListHolder {
	final OptionListAdapter adapter;

	OptionListHolder(OptionListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView label;
}
