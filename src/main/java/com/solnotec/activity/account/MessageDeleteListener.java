/*
 * Forwards a tap on a row's delete button to MessageAdapter.deleteMessage, using the position
 * captured when getView bound that row.
 */
package com.solnotec.activity.account;

import android.view.View;

/**
 * 删除消息监听器
 * 
 */

final class MessageDeleteListener implements View.OnClickListener {
	/** 位置 */
	private final int position;
	/** 适配器 */
	final MessageAdapter adapter;

	MessageDeleteListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.deleteMessage(position);
	}
}
