/*
 * Lists mid-level category groups, each row showing the group's title above a grid of its
 * subcategory icons. For every row it builds a new CategoryIconAdapter and sizes that adapter's
 * icons from the column width the caller sets. It also routes icon taps back to itself, and
 * onItemClick opens CommodityListActivity with the tapped icon's id. The icon adapter inflates its
 * cells and loads its images through this adapter's inflater and context.
 */
package com.solnotec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.activity.commodity.CommodityListActivity;
import com.solnotec.pojo.SubCategory;

import java.util.ArrayList;

/**
 * 中分类适配器
 * 
 */
public final class CategoryGroupAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	Context context;
	LayoutInflater inflater;
	/**
	 * Width in pixels of one row's grid. It must be set before rows are drawn, because the icon
	 * size is derived from it, and it stays 0 until setColumnWidth is called.
	 */
	private int columnWidth;
	private ArrayList<SubCategory> groups;

	public CategoryGroupAdapter(Context context,
			ArrayList<SubCategory> groups) {
		super();
		this.context = context;
		this.groups = groups;
		this.inflater = LayoutInflater.from(context);
	}

	private int getColumnWidth() {
		return columnWidth;
	}

	public final void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}

	@Override
	public final int getCount() {
		return groups.size();
	}

	@Override
	public final Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public final View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder = null;
		if (position >= 0 && position < getCount()) {
			// A reused row already carries its holder in its tag. A new row is inflated and tagged
			// once.
			if (convertView != null) {
				viewHolder = (GroupViewHolder) convertView.getTag();
			} else {
				viewHolder = new GroupViewHolder(this);
				convertView = inflater.inflate(R.layout.category_gridview_item,
						parent, false);
				viewHolder.gridView = (GridView) convertView
						.findViewById(R.id.category_gridview);
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.category_group);
				convertView.setTag(viewHolder);
			}
		}
		viewHolder.titleView.setText(groups.get(position).getClassName());
		// A new icon adapter is made on every bind, so a recycled row always shows the current
		// group's subcategories.
		CategoryIconAdapter adapter = new CategoryIconAdapter(this, groups
				.get(position).getCategories());
		// Three icons per row after two margins: columnWidth 600 with a margin of 20 px gives
		// (600 - 40) / 3 = 186, with any remainder dropped. getDimension already gives pixels.
		int iconSize = (this.getColumnWidth() - 2 * (int) context
				.getResources().getDimension(R.dimen.margin)) / 3;
		adapter.setIconSize(iconSize);
		viewHolder.gridView.setAdapter(adapter);
		
		// Every row's grid reports taps to this adapter's onItemClick.
		viewHolder.gridView.setOnItemClickListener(this);
		return convertView;
	}


	/**
	 * The id comes from CategoryIconAdapter.getItemId, which returns the subcategory's own id
	 * rather than its position. It is narrowed to int and passed as the extra "id".
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, CommodityListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", (int) id);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
