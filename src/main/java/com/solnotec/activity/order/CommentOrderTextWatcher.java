/*
 * Holds a CommentOrderActivity and a row position. All three of its TextWatcher callbacks leave
 * the edited text untouched, and its constructor is private to the class.
 */
package com.solnotec.activity.order;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentOrderTextWatcher implements TextWatcher {

	final CommentOrderActivity activity;
	private int position;

	private CommentOrderTextWatcher(CommentOrderActivity parent, int pos) {
		activity = parent;
		position = pos;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
