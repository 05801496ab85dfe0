/*
 * Shows each LogisticsCompany in the list held by BaseListAdapter as one row with its express
 * name. Rows are recycled through a holder kept in the view tag, so the name view is looked up
 * once for each inflated row.
 */
package com.solnotec.activity.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseListAdapter;
import com.solnotec.pojo.LogisticsCompany;

import java.util.ArrayList;

final class LogisticsCompanyAdapter extends BaseListAdapter<LogisticsCompany> {

	final LogisticsCompanyActivity activity;
	
	public LogisticsCompanyAdapter(LogisticsCompanyActivity activity, ArrayList<LogisticsCompany> items, Context context) {
		super(items, context);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A position outside the list returns the recycled view untouched.
		if (position < 0 || position >= getCount()) {
			return convertView;
		}

		LogisticsCompanyViewHolder holder = null;
		if (convertView != null) {
			holder = (LogisticsCompanyViewHolder) convertView.getTag();
		} else {
			holder = new LogisticsCompanyViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_logistics_companies_item, parent, false);
			// The single text view, R.id.zhong_tong_express, is cached here and receives every
			// company's name.
			holder.nameView = (TextView) convertView.findViewById(R.id.zhong_tong_express);
			
			convertView.setTag(holder);
		}

		// Rebinding happens on both the fresh and the recycled path, so a reused row drops the old
		// company's name.
		holder.nameView.setText(items.get(position).getExpressName());

		return convertView;
	}
}
