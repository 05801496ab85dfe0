/*
 * Click handler for one adapter row. It sets that row's comment value to 0, the middle of the
 * 1/0/-1 choices used by the sibling listeners, and then redraws the list.
 */
package com.solnotec.activity.order;

import android.view.View;

final class CommentMediumClickListener implements View.OnClickListener {

	final CommentOrderAdapter adapter;
	private final int position;
	
	CommentMediumClickListener(CommentOrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.items.get(position).setComment(0);
		adapter.notifyDataSetChanged();
	}

}
