/*
 * Starts a search on SearchActivity, using the text of the clicked view as the keyword.
 */
package com.solnotec.activity;

import android.view.View;
import android.widget.TextView;

final class HotWordClickListener implements View.OnClickListener {
	final SearchActivity activity;
	HotWordClickListener(final SearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// Only valid for clicks on a TextView; any other view throws ClassCastException here.
		TextView keywordTextView = (TextView) v;
		final String value = keywordTextView.getText().toString();
		activity.startSearch(value);
	}	
}
