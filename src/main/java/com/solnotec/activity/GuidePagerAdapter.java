package com.solnotec.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity activity;
	GuidePagerAdapter(final GuideActivity activity) {
		this.activity = activity;
	}
	@Override
	public final int getCount() {
		// Pages are the prebuilt views in pageViews. Each view is also its own key, so
		// isViewFromObject compares by identity.
		return activity.pageViews.length;
	}
	@Override
	public final Object instantiateItem(final View arg0, final int arg1) {
		((ViewPager) arg0).addView(activity.pageViews[arg1]);
		return (activity.pageViews[arg1]);
	}
	@Override
	public final boolean isViewFromObject(final View arg0, final Object arg1) {
		return (arg0 == (arg1));
	}
	@Override
	public final void destroyItem(final View arg0, final int arg1,
			final Object arg2) {
		((ViewPager) arg0).removeView(activity.pageViews[arg1]);
	}
}
