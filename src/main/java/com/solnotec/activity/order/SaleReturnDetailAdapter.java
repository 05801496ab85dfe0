package com.solnotec.activity.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.pojo.ActionRecord;

import java.util.ArrayList;

/**
 * Row adapter that shows one ActionRecord per row, with its action, memo and date. A null list is
 * treated as an empty list.
 */
final class SaleReturnDetailAdapter extends BaseAdapter {
	
	final SaleReturnDetailActivity activity;
	
	private ArrayList<ActionRecord> mactions;

    public SaleReturnDetailAdapter(SaleReturnDetailActivity activity, ArrayList<ActionRecord> items) {
    	this.activity = activity;
        mactions = items;
    }

    private ArrayList<ActionRecord> getItems() {
        return mactions;
    }

    private void setItems(ArrayList<ActionRecord> items) {
        this.mactions = items;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows, so the list can be attached before any data arrives.
        return (mactions == null) ? 0 : mactions.size();
    }

    @Override
    public final Object getItem(int position) {
        return (mactions == null) ? null : mactions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // An out-of-range position hands back the recycled view unchanged instead of indexing past
        // the list.
        if (position < 0 || position >= getCount())
            return convertView;

        // The holder rides along as the row's tag, so findViewById runs only when a row is first
        // inflated.
        SaleReturnDetailViewHolder holder = null;
        if (convertView != null) {
            holder = (SaleReturnDetailViewHolder) convertView.getTag();
        }
        else {
            // Passing parent with false takes its layout params without attaching the view,
            // because the list view adds the row itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_sale_return_detail_item,
                    parent, false);
            holder = new SaleReturnDetailViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.action);
            holder.priceView = (TextView) convertView.findViewById(R.id.memo);
            holder.countView = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        }

        holder.nameView.setText(mactions.get(position).getAction());
        holder.priceView.setText(mactions.get(position).getMemo());
        holder.countView.setText(mactions.get(position).getDate());

        return convertView;
    }
}
