/*
 * Feeds the search-history list straight from SearchActivity.history, showing at most its first
 * six entries and reusing row views through ResultViewHolder.
 */
package com.solnotec.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnotec.R;

final class SearchResultAdapter extends BaseAdapter {
	final SearchActivity activity;
	SearchResultAdapter(final SearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public final int getCount() {
		if (null == activity.history) {
			return 0;
		}
		// Capped at six rows: with 9 saved keywords, positions 0 to 5 are shown and the footer
		// added by the activity follows at 6.
		return (activity.history.size() > 6) ? 6 : activity.history.size();
	}

	@Override
	public final Object getItem(final int position) {
		// When no list is loaded, a placeholder Integer 0 is returned instead of an entry.
		return null == activity.history ? Integer.valueOf(0) : activity.history.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return null == activity.history ? 0 : position;
	}

	@Override
	public final View getView(final int position, View vw, final ViewGroup parent) {
		// Out-of-range positions hand back the recycled view unchanged.
		if (position < 0 || position >= getCount()) {
			return vw;
		}
		ResultViewHolder holder;
		if (vw != null) {
			// Recycled rows were built below with a holder tag, so this cast holds.
			holder = (ResultViewHolder) vw.getTag();
		}
		else {
			vw = LayoutInflater.from(activity).inflate(
					R.layout.search_result_item, parent, false);
			holder = new ResultViewHolder(this);
			holder.label = (TextView) vw.findViewById(R.id.search_result_text);
			vw.setTag(holder);
		}
		String item = activity.history.get(position).getValue();
		holder.label.setText(item);
		return vw;
	}
}
