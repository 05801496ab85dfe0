/*
 * Lists invite reward records for MyInviteActivity from the items held by BaseListAdapter, showing
 * the invited user name, the date and the points earned. Rows are inflated with the adapter's
 * context and reused through InviteViewHolder tags. notifyDataSetChanged also switches the
 * activity between the list and its empty layout.
 */
package com.solnotec.activity.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseListAdapter;
import com.solnotec.pojo.IntegralRecord;

import java.util.ArrayList;

/**
 * 邀请有礼适配器
 * 
 */

final class InviteAdapter extends BaseListAdapter<IntegralRecord> {
    final MyInviteActivity activity;

    public InviteAdapter(MyInviteActivity activity, ArrayList<IntegralRecord> list, Context context) {
        super(list, context);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions return the given view untouched instead of reading items.
        if ((position < 0) || (position >= this.getCount())) {
            return convertView;
        }

        InviteViewHolder holder = null;

        if (convertView != null) {
            holder = (InviteViewHolder) convertView.getTag();
        } else {
        	holder = new InviteViewHolder(this);
            // Passing parent with false applies the parent's layout params without attaching the
            // row to it, since the list attaches it itself.
            convertView = LayoutInflater.from(this.context).inflate(
            		R.layout.l_fragment_account_invite_item, parent, false);

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.fragment_account_invite_item_name);

            holder.dateView = (TextView) convertView
                    .findViewById(R.id.fragment_account_invite_item_date);

            holder.pointsView = (TextView) convertView
                    .findViewById(R.id.fragment_account_invite_item_points);

            convertView.setTag(holder);
        }

        holder.nameView.setText(items.get(position).getUserName());
        holder.dateView.setText(items.get(position).getDate());
        // Points get a plus sign and the 积分 unit, so 20 becomes +20积分.
        holder.pointsView.setText("+" + items.get(position).getIntegral() + "积分");

        return convertView;
    }
    
    @Override
    public final void notifyDataSetChanged() {
    	// Visibility is toggled before observers are notified. An empty list hides listView and
    	// shows emptyLayout, and any data shows the reverse.
    	if (getCount() == 0) {
            this.activity.listView.setVisibility(View.GONE);
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
        	this.activity.listView.setVisibility(View.VISIBLE);
            this.activity.emptyLayout.setVisibility(View.GONE);
        }
    	
        super.notifyDataSetChanged();
    }
}
