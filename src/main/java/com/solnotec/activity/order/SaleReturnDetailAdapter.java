/*
 * Binds a list of ActionRecord entries to rows of the same sale-return detail layout that
 * CommoditySaleReturnAdapter uses, filling each row's action, memo and date. A null list counts as
 * empty. getView reuses the holder stored in a recycled row's tag when there is one. Otherwise it
 * inflates the layout and caches its three text views in a new holder before binding the entry at
 * that position.
 */
package com.solnotec.activity.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.pojo.ActionRecord;

import java.util.ArrayList;

final class SaleReturnDetailAdapter extends BaseAdapter {
	
	final SaleReturnDetailActivity activity;
	
	private ArrayList<ActionRecord> actions;

    public SaleReturnDetailAdapter(SaleReturnDetailActivity activity, ArrayList<ActionRecord> items) {
    	this.activity = activity;
        actions = items;
    }

    private ArrayList<ActionRecord> getItems() {
        return actions;
    }

    private void setItems(ArrayList<ActionRecord> items) {
        this.actions = items;
    }

    @Override
    public final int getCount() {
        // A null list yields zero rows instead of throwing.
        return (actions == null) ? 0 : actions.size();
    }

    @Override
    public final Object getItem(int position) {
        // The list's get still throws for a bad index; only a null list returns null.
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

        SaleReturnDetailViewHolder holder = null;
        if (convertView != null) {
            holder = (SaleReturnDetailViewHolder) convertView.getTag();
        }
        else {
            // attachToRoot is false, so the parent supplies layout params but the list view adds
            // the row itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_sale_return_detail_item,
                    parent, false);
            holder = new SaleReturnDetailViewHolder(this);
            holder.actionView = (TextView) convertView.findViewById(R.id.action);
            holder.memoView = (TextView) convertView.findViewById(R.id.memo);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            // Storing the holder in the tag lets the recycled branch above recover it without new
            // lookups.
            convertView.setTag(holder);
        }

        holder.actionView.setText(actions.get(position).getAction());
        holder.memoView.setText(actions.get(position).getMemo());
        holder.dateView.setText(actions.get(position).getDate());

        return convertView;
    }
}
