/*
 * Turns a list of order items into rating rows, each with the item picture and name, three level
 * buttons and a comment field. Rows are recycled through a holder kept in the view's tag, so every
 * call rebinds all content for the current position. The click listeners and text watcher built
 * for a row get the adapter together with the position or the holder, which routes user input back
 * to the item that row shows. Icons and colors come from arrays on the owning activity, indexed 0
 * for positive, 1 for medium and 2 for negative.
 */
package com.solnotec.activity.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseListAdapter;
import com.solnotec.pojo.PreOrderCommodityDetail;
import com.solnotec.util.ImageLoader;

import java.util.ArrayList;

final class CommentOrderAdapter extends BaseListAdapter<PreOrderCommodityDetail> {
	/**
	 * Owning activity; it supplies the inflater context and the level icon, selected-icon and
	 * color arrays that getView reads.
	 */
	final CommentOrderActivity activity;
	
	public CommentOrderAdapter(CommentOrderActivity activity, ArrayList<PreOrderCommodityDetail> list,Context context) {
		super(list, context);
		this.activity = activity;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A position outside the item list returns the given view unchanged instead of reading
		// past the list.
		if (position < 0 || position >= this.getCount()) {
			return convertView;
		}
		
		CommentViewHolder holder;
		// A new row is inflated and its child views are looked up once; a recycled row reuses the
		// holder saved in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_comment_order, parent, false);
			holder = new CommentViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.comment_item_goods_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.comment_item_goods_name);
			holder.positiveView = (TextView) convertView.findViewById(R.id.comment_item_level_action_positive);
			holder.mediumView = (TextView) convertView.findViewById(R.id.comment_item_level_action_medium);
			holder.negativeView = (TextView) convertView.findViewById(R.id.comment_item_level_action_negative);
			holder.commentEdit = (EditText) convertView.findViewById(R.id.comment_item_content_edit);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance(activity);
		ImageLoader.display(holder.icon, this.items.get(position).getGoodsMainPic());
		// Stored so the holder's text watcher knows which item the row shows now, even after the
		// row is recycled.
		holder.position = position;
		holder.titleView.setText(this.items.get(position).getGoodsName());
		
		// The comment value sets which of the three level views is highlighted: 1 the positive,
		// 0 the medium and -1 the negative one, leaving the other two in the default color. Any
		// other value leaves a recycled row's earlier styling in place.
		switch (this.items.get(position).getComment()) {
		case -1:
			holder.positiveView.setBackgroundResource(activity.levelIcons[0]);
			holder.positiveView.setTextColor(activity.res.getColor(activity.defaultColor));
			holder.mediumView.setBackgroundResource(activity.levelIcons[1]);
			holder.mediumView.setTextColor(activity.res.getColor(activity.defaultColor));
			holder.negativeView.setBackgroundResource(activity.levelIconsSelected[2]);
			holder.negativeView.setTextColor(activity.res.getColor(activity.levelColors[2]));
			break;
		case 0:
			holder.positiveView.setBackgroundResource(activity.levelIcons[0]);
			holder.positiveView.setTextColor(activity.res.getColor(activity.defaultColor));
			
			holder.mediumView.setBackgroundResource(activity.levelIconsSelected[1]);
			holder.mediumView.setTextColor(activity.res.getColor(activity.levelColors[1]));
			
			holder.negativeView.setBackgroundResource(activity.levelIcons[2]);
			holder.negativeView.setTextColor(activity.res.getColor(activity.defaultColor));
			break;
		case 1:
			holder.positiveView.setBackgroundResource(activity.levelIconsSelected[0]);
			holder.positiveView.setTextColor(activity.res.getColor(activity.levelColors[0]));
			
			holder.mediumView.setBackgroundResource(activity.levelIcons[1]);
			holder.mediumView.setTextColor(activity.res.getColor(activity.defaultColor));
			
			holder.negativeView.setBackgroundResource(activity.levelIcons[2]);
			holder.negativeView.setTextColor(activity.res.getColor(activity.defaultColor));
			break;
		}
		
		// New listeners are bound on every call, so a recycled row's buttons act on its current
		// position rather than the one it was built for.
		holder.positiveView.setOnClickListener(new CommentPositiveClickListener(this, position));
		holder.mediumView.setOnClickListener(new CommentMediumClickListener(this, position));
		holder.negativeView.setOnClickListener(new CommentNegativeClickListener(this, position));
		// The saved comment is set before the new watcher is added, so restoring the text is not
		// reported as an edit by that watcher.
		holder.commentEdit.setText(this.items.get(position).getCommentInfo());
		holder.commentEdit.addTextChangedListener(new CommentTextWatcher(this, holder));
		return convertView;
	}
}
