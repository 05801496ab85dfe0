/*
 * Click handler for one adapter row. It sets that row's comment value to 1 and calls
 * notifyDataSetChanged so the list redraws with this choice.
 */
package com.solnotec.activity.order;

import android.view.View;

final class CommentPositiveClickListener implements View.OnClickListener {

	final CommentOrderAdapter adapter;
	private final int position;
	
	CommentPositiveClickListener(CommentOrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.items.get(position).setComment(1);
		adapter.notifyDataSetChanged();
	}

}
