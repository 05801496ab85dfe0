/*
 * Shows subcategory names in a drop-down list and highlights at most one row, the one whose
 * position equals the selected index. The selection starts at -1, so no row is highlighted until
 * setSelectedIndex is called. The setter does not notify, so the caller must refresh the list for
 * a change to show. The items and the count come from BaseListAdapter.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseListAdapter;
import com.solnotec.pojo.SuperCategory;

import java.util.ArrayList;

/**
 * 商品子栏目适配器
 * 
 */
public final class CategoryListAdapter extends BaseListAdapter<SuperCategory> {
	private int selectedIndex;
	private boolean noSelection;
	private LayoutInflater inflater;
	private Resources resources;

	public CategoryListAdapter(Context context,
			ArrayList<SuperCategory> superCategories) {
		super(superCategories, context);
		// -1 matches no position, so every row starts unhighlighted.
		this.selectedIndex = -1;
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CategoryListViewHolder viewHolder = null;
		// A reused row brings its holder in its tag. A new row is inflated and tagged once.
		if (position >= 0 && position < getCount()) {
			if (convertView != null) {
				viewHolder = (CategoryListViewHolder) convertView.getTag();
			} else {
				viewHolder = new CategoryListViewHolder(this);
				convertView = inflater.inflate(R.layout.drop_down_list_item,
						parent, false);
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.category_name);
				convertView.setTag(viewHolder);
			}
		}
		viewHolder.textView.setText(items.get(position).getName());
		// Both branches set the background and the text colour, so a recycled row that was
		// highlighted is fully reset when it shows another, unselected position.
		if (noSelection || selectedIndex != position) {
			viewHolder.textView.setBackgroundResource(R.drawable.normal);
			viewHolder.textView.setTextColor(resources
					.getColor(R.color.list_text_normal));
		} else {
			viewHolder.textView.setTextColor(resources
					.getColor(R.color.list_text_color));
			viewHolder.textView.setBackgroundResource(R.drawable.selected);
		}
		return convertView;
	}

}
