/*
 * Pages the guide screen through the views GuideActivity already holds in pageViews. Each page is
 * attached to the pager on demand and detached when the pager drops it.
 */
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
		return activity.pageViews.length;
	}
	@Override
	public final Object instantiateItem(final View container, final int position) {
		((ViewPager) container).addView(activity.pageViews[position]);
		// Returning the view itself as the page key lets isViewFromObject match pages by identity.
		return activity.pageViews[position];
	}
	@Override
	public final boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}
	@Override
	public final void destroyItem(final View container, final int position,
			final Object object) {
		((ViewPager) container).removeView(activity.pageViews[position]);
	}
}
