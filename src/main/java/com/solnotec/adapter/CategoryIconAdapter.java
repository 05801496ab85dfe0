/*
 * Fills one group's grid with subcategory cells, each showing an icon loaded from the category's
 * icon path and the category's name. It borrows the owning group adapter's inflater and context.
 * Its item ids are category ids, so the owner's click handler can open the matching commodity
 * list. The owner must set the icon size before the grid draws, because each bind applies that
 * size as a square.
 */
package com.solnotec.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.pojo.SuperCategory;
import com.solnotec.util.ImageLoader;

import java.util.ArrayList;

/**
 * 小分类图标适配器
 * 
 */
final class CategoryIconAdapter extends BaseAdapter {

	ArrayList<SuperCategory> categories;
	final CategoryGroupAdapter owner;
	ImageView iconView;
	TextView nameView;
	/**
	 * Side length in pixels of each square icon. It stays 0 until setIconSize is called.
	 */
	private int iconSize;

	public CategoryIconAdapter(CategoryGroupAdapter owner,
			ArrayList categories) {
		super();
		this.owner = owner;
		this.categories = categories;
	}

	private int getIconSize() {
		return iconSize;
	}

	public final void setIconSize(int iconSize) {
		this.iconSize = iconSize;
	}

	@Override
	public final int getCount() {
		return categories.size();
	}

	@Override
	public final Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Returns the category id rather than the position. CategoryGroupAdapter.onItemClick
		// passes this id on to the commodity list screen.
		return categories.get(position).getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		IconViewHolder viewHolder = null;
		if (position >= 0 && position < getCount()) {
			if (convertView != null) {
				viewHolder = (IconViewHolder) convertView.getTag();
			} else {
				viewHolder = new IconViewHolder(this);
				convertView = owner.inflater.inflate(R.layout.category_icon_item,
						parent, false);
				viewHolder.iconView = (ImageView) convertView
						.findViewById(R.id.category_icon);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.category_name);
				convertView.setTag(viewHolder);
			}
		}
		// New layout params are applied on every bind, so a recycled cell takes the current icon
		// size, for example 186 by 186 px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
		viewHolder.iconView.setLayoutParams(params);
		ImageLoader.getInstance(owner.context);
		ImageLoader.display(viewHolder.iconView,
				categories.get(position).getIconPath());
		viewHolder.nameView.setText(categories.get(position).getName());
		return convertView;
	}
}
