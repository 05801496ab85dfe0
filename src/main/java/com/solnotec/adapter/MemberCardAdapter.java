/*
 * Renders member comment cards. Each card shows the buyer's name, the comment text, the date
 * joined with the spec, and a medal chosen from the buyer's level. Rows are bound only inside the
 * position check, and outside it the given view is returned unchanged. The items and the context
 * come from BaseListAdapter.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseListAdapter;
import com.solnotec.pojo.CommentDetail;

import java.util.ArrayList;

/**
 * 会员名片适配器
 * 
 */
public final class MemberCardAdapter extends BaseListAdapter<CommentDetail> {

	public MemberCardAdapter(ArrayList<CommentDetail> items, Context context) {
		super(items, context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position >= 0 && position < getCount()) {
			MemberCardViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.member_card_item, parent, false);
				viewHolder = new MemberCardViewHolder(this);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.member_name);
				viewHolder.levelIcon = (ImageView) convertView
						.findViewById(R.id.member_level_icon);
				viewHolder.commentView = (TextView) convertView
						.findViewById(R.id.comment_details);
				// This view is looked up under the member points id, but it shows the date and the
				// spec joined by one space.
				viewHolder.dateView = (TextView) convertView
						.findViewById(R.id.member_points);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MemberCardViewHolder) convertView.getTag();
			}

			// 将数据设置到UI上
			viewHolder.commentView.setText(items.get(position).getComment());
			viewHolder.nameView.setText(items.get(position).getBuyer());
			viewHolder.dateView.setText(items.get(position).getDate() + " "
					+ items.get(position).getSpec());
			// The silver-member label selects the silver medal and the copper-member label selects
			// the copper medal. Any other level text gets the gold medal.
			if (items.get(position).getUserLevel().equals("银牌会员")) {
				viewHolder.levelIcon
						.setImageResource(R.drawable.ic_medal_silver_large);
			} else if (items.get(position).getUserLevel().equals("铜牌会员")) {
				viewHolder.levelIcon
						.setImageResource(R.drawable.ic_medal_copper_large);
			} else {
				viewHolder.levelIcon
						.setImageResource(R.drawable.ic_medal_gold_large);
			}
		}
		return convertView;
	}
}
