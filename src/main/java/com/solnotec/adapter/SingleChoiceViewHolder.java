/*
 * Holds the name TextView of one province row, stored as that row's tag.
 */
package com.solnotec.adapter;

import android.widget.TextView;

final class SingleChoiceViewHolder {
	TextView textView;
	final SingleChoiceListAdapter owner;

	SingleChoiceViewHolder(SingleChoiceListAdapter owner) {
		this.owner = owner;
	}

}
