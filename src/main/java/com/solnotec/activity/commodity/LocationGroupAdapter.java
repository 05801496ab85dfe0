/*
 * Builds the outer list of location groups, each row holding a title and a GridView of that
 * group's items. Counts and items are read live from activity.locations, so that list must be
 * updated before notifying. itemAdapters keeps one child adapter per group index and is only
 * appended to.
 */
package com.solnotec.activity.commodity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solnotec.R;

import java.util.ArrayList;

// 嵌套适配器
final class LocationGroupAdapter extends BaseAdapter{
	final AllLocationActivity activity;
	
	LocationGroupAdapter(AllLocationActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Index i holds the adapter for group i. Entries outlive row recycling, so a recycled row
	 * picks up the adapter for its new position.
	 */
	private ArrayList<LocationItemAdapter> itemAdapters = new ArrayList<LocationItemAdapter>();
	
	@Override
	public int getCount() {
		return activity.locations == null ? 0 : activity.locations.size();
	}
	
	@Override
	public Object getItem(int position) {
		return	activity.locations == null ? null : activity.locations.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return	activity.locations == null ? 0 : position;
	}
	
	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {
		LocationGroupHolder holder = null;
        // Rows are reused through the holder stored as the view's tag; a new view is inflated only
        // when none is passed in.
        if (position >= 0 && position < getCount()) {
	        if (itemView != null) {
				holder = (LocationGroupHolder) itemView.getTag();
			}else {
				holder = new LocationGroupHolder(this);
				itemView = activity.inflater.inflate(R.layout.location_group, parent, false);
				holder.gridView = (GridView) itemView.findViewById(R.id.location_grid);
				holder.title = (TextView) itemView.findViewById(R.id.location_groupname);
				itemView.setTag(holder);
			}
        }
        
        holder.title.setText(activity.locations.get(position).getName());
        
        // Adapters are appended up to this position, so each lands at its group's index whatever
        // order the rows are first bound in.
        while (position >= itemAdapters.size())
        	itemAdapters.add(new LocationItemAdapter(activity, itemAdapters.size()));
        // The adapter and a fresh GridItemClickListener are bound on every call, so a recycled
        // row's grid points at its current group rather than the one it last showed.
        holder.gridView.setAdapter(itemAdapters.get(position));
        
        // 注册点击监听器
        holder.gridView.setOnItemClickListener(new GridItemClickListener(this, position));
		
        return itemView;
	}
}
