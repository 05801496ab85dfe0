/*
 * Keeps an adapter item's comment text in step with its EditText. After each edit, the whole
 * current text is stored on the item at the holder's position.
 */
package com.solnotec.activity.order;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {

	final CommentOrderAdapter adapter;
	private final CommentViewHolder holder;
	
	CommentTextWatcher(CommentOrderAdapter adapter, CommentViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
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
		String info = s.toString();
		// The position is read from the holder when the edit happens rather than fixed at
		// creation, so the item written is whichever one holder.position names at that moment.
		adapter.items.get(holder.position).setCommentInfo(info);
	}

}
