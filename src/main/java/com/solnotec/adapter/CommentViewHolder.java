/*
 * Caches the buyer, date and text views of one comment row, stored as that row's tag.
 */
package com.solnotec.adapter;

import android.widget.TextView;

final class CommentViewHolder {
	TextView buyerView;
	TextView dateView;
	TextView infoView;
	final CommentListAdapter owner;

	CommentViewHolder(CommentListAdapter owner) {
		this.owner = owner;
	}
}
