/*
 * Adapts a list of ActionLog entries to rows of the sale-return detail layout, one row per entry
 * showing its action, memo and date. A null list counts as empty. getView reuses a recycled row by
 * reading the holder cached in its tag; otherwise it inflates the layout and stores a new holder.
 * In both cases it then fills the three text views from the entry at that position.
 */
package com.solnotec.activity.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.pojo.ActionLog;

import java.util.ArrayList;

final class CommoditySaleReturnAdapter extends BaseAdapter {

	final CommoditySaleReturnDetailActivity activity;
	
	private ArrayList<ActionLog> actions;
	
    public CommoditySaleReturnAdapter(CommoditySaleReturnDetailActivity activity, ArrayList<ActionLog> items) {
    	this.activity = activity;
        actions = items;
    }

    private ArrayList<ActionLog> getItems() {
        return actions;
    }

    private void setItems(ArrayList<ActionLog> items) {
        this.actions = items;
    }

    @Override
    public final int getCount() {
        // A null list yields zero rows instead of throwing.
        return (actions == null) ? 0 : actions.size();
    }

    @Override
    public final Object getItem(int position) {
        return (actions == null) ? null : actions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // An out-of-range position returns the recycled view unchanged, which may be null.
        if (position < 0 || position >= getCount())
            return convertView;

        CommoditySaleReturnViewHolder holder = null;
        if (convertView != null) {
            holder = (CommoditySaleReturnViewHolder) convertView.getTag();
        }
        else {
            // Passing false for attachToRoot gives the row the parent's layout params but leaves
            // adding it to the list view.
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_sale_return_detail_item,
                    parent, false);
            holder = new CommoditySaleReturnViewHolder(this);
            holder.actionView = (TextView) convertView.findViewById(R.id.action);
            holder.memoView = (TextView) convertView.findViewById(R.id.memo);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            // Storing the holder in the tag is what lets the recycled branch above find it again.
            convertView.setTag(holder);
        }

        // Each of these three reads looks up the same entry by position, so the text always
        // matches the row being shown.
        holder.actionView.setText(actions.get(position).getAction());
        holder.memoView.setText(actions.get(position).getMemo());
        holder.dateView.setText(actions.get(position).getDate());

        return convertView;
    }
}
