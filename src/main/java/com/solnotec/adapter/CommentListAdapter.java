/*
 * Shows a short preview of comments, each row giving the buyer, the date and the comment text.
 * getCount caps the number of rows at three, so a longer list shows only its first three comments,
 * and views are requested only for those positions. A null list counts as empty.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.pojo.Comment;

import java.util.ArrayList;

/**
 * 评论列表适配器
 * 
 */
public final class CommentListAdapter extends BaseAdapter {

	private ArrayList<Comment> comments;
	private Context context;
	private LayoutInflater inflater;

	public CommentListAdapter(ArrayList<Comment> comments, Context context) {
		super();
		this.comments = comments;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		if (comments == null) {
			return 0;
		} else {
			// Caps the count: five comments give 3 rows, and two comments give 2 rows.
			return comments.size() > 3 ? 3 : comments.size();
		}
	}

	@Override
	public final Object getItem(int position) {
		return comments == null ? null : comments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder = null;
		// The range check uses the capped count, so positions past the third comment are never
		// bound.
		if (position >= 0 && position < getCount()) {
			if (convertView != null) {
				viewHolder = (CommentViewHolder) convertView.getTag();
			} else {
				viewHolder = new CommentViewHolder(this);
				convertView = inflater.inflate(R.layout.comment_list_item,
						parent, false);
				viewHolder.buyerView = (TextView) convertView
						.findViewById(R.id.comment_buyer);
				viewHolder.dateView = (TextView) convertView
						.findViewById(R.id.comment_date);
				viewHolder.infoView = (TextView) convertView
						.findViewById(R.id.comment_details);
				convertView.setTag(viewHolder);
			}
		}
		// Every bind overwrites all three texts, so a recycled row shows only its new comment.
		viewHolder.buyerView.setText(comments.get(position).getBuyer());
		viewHolder.dateView.setText(comments.get(position).getDate());
		viewHolder.infoView.setText(comments.get(position).getInfo());
		return convertView;
	}
}
