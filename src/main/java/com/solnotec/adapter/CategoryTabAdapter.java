/*
 * Builds the left-hand tabs of top-level categories. The tab at the selected index gets the
 * selected colours and a visible indicator, while every other tab is white with black text. The
 * selected index starts at 0, so the first tab is highlighted until setSelectedIndex changes it.
 * The setter does not notify, so the caller refreshes the list afterwards. A null category list is
 * reported as zero tabs.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.pojo.SuperCategory;

import java.util.ArrayList;

/**
 * 商品大类栏目适配器
 * 
 */
public final class CategoryTabAdapter extends BaseAdapter {
	private int selectedIndex;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<SuperCategory> categories;

	public CategoryTabAdapter(ArrayList<SuperCategory> categories,
			Context context) {
		super();
		this.categories = categories;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	private int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the list shows no tabs.
		return categories == null ? 0 : categories.size();
	}

	@Override
	public final Object getItem(int position) {
		return categories == null ? null : categories.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TabViewHolder viewHolder = null;
		if (position >= 0 && position < categories.size()) {
			// A new tab is inflated and tagged once. A reused tab brings its holder in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.category_left_tab_item, parent, false);
				viewHolder = new TabViewHolder(this);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.left_tab_name);
				viewHolder.indicatorView = convertView
						.findViewById(R.id.left_tab_indicator);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (TabViewHolder) convertView.getTag();
			}
		}
		int backgroundColor;
		int textColor;
		int indicatorVisibility;
		// The selected tab takes its colours from resources, and the other tabs use fixed white
		// and black. All three properties are set on every bind, so a recycled tab never keeps an
		// old highlight.
		if (position == selectedIndex) {
			backgroundColor = context.getResources().getColor(
					R.color.tab_selected);
			textColor = context.getResources().getColor(
					R.color.tab_text_selected);
			indicatorVisibility = View.VISIBLE;
		} else {
			backgroundColor = Color.WHITE;
			textColor = Color.BLACK;
			// INVISIBLE still reserves the indicator's space, so selected and unselected tabs keep
			// the same layout.
			indicatorVisibility = View.INVISIBLE;
		}
		viewHolder.nameView.setTextColor(textColor);
		viewHolder.nameView.setBackgroundColor(backgroundColor);
		viewHolder.indicatorView.setVisibility(indicatorVisibility);
		viewHolder.nameView.setText(categories.get(position).getName());
		return convertView;
	}

}
