/*
 * Leaves the guide for the main screen, and finishing the guide afterwards keeps Back from
 * returning to it.
 */
package com.solnotec.activity;

import android.content.Intent;
import android.view.View;

final class GuideStartListener implements View.OnClickListener {
	final GuideActivity activity;
	GuideStartListener(final GuideActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
