/*
 * Caches the text views, the delete button and both read-state dots of one message row.
 * MessageAdapter.getView sets them up once and reads them back from the row tag.
 */
package com.solnotec.activity.account;

import android.widget.TextView;

import com.solnotec.view.PointView;

/**
 * 我的消息视图持有者
 * 
 */

final class MessageViewHolder {
	/** 适配器 */
	final MessageAdapter adapter;

	/** 消息正文 */
	TextView messageView;

	/** 发送者 */
	TextView senderView;

	/** 日期 */
	TextView dateView;

	/** 删除按钮 */
	TextView deleteButton;

	/** 未读视图 */
	PointView unreadIndicator;

	/** 已读视图 */
	PointView readIndicator;

	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
}
