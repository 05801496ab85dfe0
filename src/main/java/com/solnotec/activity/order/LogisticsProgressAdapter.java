/*
 * Renders the activity's logistics steps as a vertical progress list. Each row shows a step's
 * context text and its time, plus an icon chosen by the row's place in the list. The adapter keeps
 * no copy of the data: getCount and getView read activity.steps directly, so they show whatever
 * that list holds when the list view asks.
 */
package com.solnotec.activity.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnotec.R;

final class LogisticsProgressAdapter extends BaseAdapter {

	final LogisticsInfoActivity activity;
	
	LogisticsProgressAdapter(LogisticsInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * With one step, that step gets the standalone icon. Otherwise index 0 gets the top piece, the
	 * last index gets the bottom piece, and every row in between gets the bar. For example, with 3
	 * steps, positions 0, 1 and 2 get top, bar and bottom.
	 */
	private void updateStatusIcon(int position, ImageView iconView) {
		if (this.getCount() == 1) {
			iconView.setImageResource(R.drawable.common_progress_step);
		}
		else if (position == 0) {
			iconView.setImageResource(R.drawable.common_progress_step_top);			
		}
		else if (position == this.getCount() - 1) {
			iconView.setImageResource(R.drawable.common_progress_step_bottom);
		}
		else {
			iconView.setImageResource(R.drawable.common_progress_step_bar);
		}
	}
	
	@Override
	public int getCount() {
		return activity.steps.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position outside the list returns the recycled view unchanged.
		if (position < 0 || position >= getCount())
			return convertView;

		LogisticsProgressViewHolder holder;
		if (convertView != null) {
			holder = (LogisticsProgressViewHolder) convertView.getTag();
		} else {
			holder = new LogisticsProgressViewHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.list_logistics_progress_item, parent, false);
			holder.iconView = (ImageView) convertView.findViewById(R.id.progress_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.progress_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		}

		// The icon is set again on every bind, because a recycled row may have moved between the
		// top, middle and bottom positions.
		this.updateStatusIcon(position, holder.iconView);
		holder.titleView.setText(activity.steps.get(position).context);
		holder.timeView.setText(activity.steps.get(position).time);

		return convertView;
	}

}
