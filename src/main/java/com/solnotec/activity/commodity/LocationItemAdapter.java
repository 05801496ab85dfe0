/*
 * Fills one group's grid with location cells, reading that group's items from activity.locations
 * on every call through the fixed groupIndex. Each cell shows the item's name and loads its icon
 * through ImageLoader. A divider is visible only on the first four cells, and only when the grid
 * has more than four items.
 */
package com.solnotec.activity.commodity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.util.ImageLoader;

final class LocationItemAdapter extends BaseAdapter {
    final AllLocationActivity activity;
    /**
     * Fixed at construction, so it must stay a valid index into activity.locations.
     */
    private int groupIndex;
    
    public LocationItemAdapter(AllLocationActivity activity, int groupIndex) {
		super();
		this.activity = activity;
		this.groupIndex = groupIndex;
	}
	
	@Override
	public int getCount() {
		// A null item list counts as an empty grid.
		return	activity.locations.get(groupIndex).getItems() == null ? 0 : activity.locations.get(groupIndex).getItems().size();
	}
	
	@Override
	public Object getItem(int position) {
		return	activity.locations.get(groupIndex).getItems() == null ? 0 : activity.locations.get(groupIndex).getItems().get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return	activity.locations.get(groupIndex).getItems() == null ? 0 : activity.locations.get(groupIndex).getItems().size();
	}
	
	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		LocationItemHolder holder = null;
        if (position >= 0 && position < getCount()) {
	        if (itemView != null) {
				holder = (LocationItemHolder) itemView.getTag();
			}else {
				holder = new LocationItemHolder(this);
				itemView = activity.inflater.inflate(R.layout.location_item, parent, false);
				holder.image = (ImageView) itemView.findViewById(R.id.moreloc_item_img);
				holder.title = (TextView) itemView.findViewById(R.id.moreloc_text);
				holder.divider = itemView.findViewById(R.id.divider_vert);
				itemView.setTag(holder);
			}
        }
        
        // Positions past the item list blank the cell, clearing any image and text left in a
        // recycled view.
        if (position < activity.locations.get(groupIndex).getItems().size()) {
			holder.title.setText(activity.locations.get(groupIndex).getItems().get(position).getName());
			
			ImageLoader.getInstance(AllLocationActivity.mContext);
			ImageLoader.display(holder.image, activity.locations.get(groupIndex).getItems().get(position).getIconPath());
        }else {
        	holder.image.setImageBitmap(null);
			holder.title.setText("");
		}
        
        // With 6 items, cells 0–3 show the divider and cells 4–5 hide it; with 4 or fewer items,
        // every divider is hidden. INVISIBLE rather than GONE keeps the divider's space in the
        // layout.
        if (4 < getCount() && position < 4) {
        	holder.divider.setVisibility(View.VISIBLE);
        }else {
        	holder.divider.setVisibility(View.INVISIBLE);
        }
		
        return itemView;
	}
}
