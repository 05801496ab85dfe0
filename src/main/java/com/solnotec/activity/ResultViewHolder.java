/*
 * Caches the label TextView of one history row so getView can skip findViewById when it reuses a
 * row.
 */
package com.solnotec.activity;

import android.widget.TextView;

final class ResultViewHolder {

	TextView label;
	final SearchResultAdapter owner;
	ResultViewHolder(final SearchResultAdapter owner) {
		this.owner = owner;
	}
	
}
