/*
 * Caches a tab's label and indicator views, stored as the tab view's tag by TabAdapter.
 */
package com.solnotec.activity.commodity;

import android.view.View;
import android.widget.TextView;

final class TabHolder {
	final TabAdapter adapter;

	TabHolder(TabAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView label;
	
	View indicator;
}
