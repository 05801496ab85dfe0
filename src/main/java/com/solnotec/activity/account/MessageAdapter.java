/*
 * Backs the swipeable message list of MyMessageActivity with an ArrayList of MyMessage. getView
 * fills each row and gives its delete button a listener. A tap posts a delete request, and its
 * DeleteMessageCallback later removes the message and calls notifyDataSetChanged, which also
 * toggles the empty layout.
 */
package com.solnotec.activity.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.pojo.MyMessage;
import com.solnotec.util.HttpUtils;
import com.solnotec.view.PointView;
import com.solnotec.view.swipe.SwipeAdapterBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的消息适配器
 * 
 */

final class MessageAdapter extends SwipeAdapterBase {
	 final MyMessageActivity activity;
	 /**
	  * Shared with DeleteMessageCallback, which removes entries from it. getCount and getItem
	  * treat null as an empty list.
	  */
	 ArrayList<MyMessage> messages;

	public MessageAdapter(MyMessageActivity activity, Context context,
			ArrayList<MyMessage> messages) {
		super(context);
		this.activity = activity;
		this.messages = messages;
	}

	@Override
	public final int getSwipeLayoutResourceId() {
		return R.layout.l_fragment_account_message_item;
	}

	@Override
	public final int getSwipeMenuResourceId() {
		return 0;
	}

	@Override
	public final int getItemLayoutResourceId() {
		return R.layout.l_fragment_account_message_item_inner;
	}

	@Override
	public final int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return messages == null ? null : messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder vh = null;
		if (convertView == null) {
			// newItemView comes from SwipeAdapterBase, and the ids below are looked up in the view
			// it returns.
			convertView = newItemView();
			vh = new MessageViewHolder(this);

			vh.messageView = (TextView) convertView
					.findViewById(R.id.fragment_account_message_message);
			vh.senderView = (TextView) convertView
					.findViewById(R.id.fragment_account_message_sender);
			vh.dateView = (TextView) convertView
					.findViewById(R.id.fragment_account_message_date);
			vh.deleteButton = (TextView) convertView
					.findViewById(R.id.delete_button);

			vh.unreadIndicator = (PointView) convertView
					.findViewById(R.id.fragment_account_message_indicator_unread);
			vh.readIndicator = (PointView) convertView
					.findViewById(R.id.fragment_account_message_indicator_read);
			convertView.setTag(vh);

		} else {
			vh = (MessageViewHolder) convertView.getTag();
		}

		// Texts are refilled on every bind. The delete button below gets a new listener that
		// carries this position, since a recycled row may stand for a different message.
		vh.messageView.setText(this.messages.get(position).getMessage());
		vh.senderView.setText(this.messages.get(position).getSender());
		vh.dateView.setText(this.messages.get(position).getDate());

		// New messages show the unread dot and keep the space of the read dot. Read messages
		// collapse both dots.
		if (this.messages.get(position).isNew()) {
			vh.unreadIndicator.setVisibility(View.VISIBLE);
			vh.readIndicator.setVisibility(View.INVISIBLE);
		} else {
			vh.unreadIndicator.setVisibility(View.GONE);
			vh.readIndicator.setVisibility(View.GONE);
		}

		// 删除按钮点击
		vh.deleteButton
				.setOnClickListener(new MessageDeleteListener(this, position));
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The empty check runs after super has notified observers. An empty list hides listView
		// and shows emptyLayout.
		if (getCount() == 0) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
		}
	}

	// 删除消息
	protected final void deleteMessage(int position) {
		// The request carries the activity's user id and token plus the id of the message at
		// position. The callback captures that same message, so both refer to one entry.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", activity.userId);
		params.put("token", activity.token);
		params.put("msg_id", messages.get(position).getId());

		// The post is asynchronous, and the list changes only when DeleteMessageCallback gets code
		// 100.
		HttpUtils.post("https://www.shop.example/mobile/buyer/del_message.htm", params,
				new DeleteMessageCallback(this, position));
	}

}
