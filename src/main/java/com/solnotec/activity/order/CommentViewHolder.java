/*
 * Caches the views of one comment row so the adapter looks them up once. Its position field says
 * which list item the row shows, and CommentTextWatcher reads it.
 */
package com.solnotec.activity.order;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {

	ImageView icon;
	TextView titleView;
	TextView positiveView;
	TextView mediumView;
	TextView negativeView;
	
	EditText commentEdit;
	
	int position;
	final CommentOrderAdapter adapter;
	
	CommentViewHolder(CommentOrderAdapter parent) {
		adapter = parent;
	}
	
}
