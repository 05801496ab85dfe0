/*
 * Serves prebuilt image views from the activity's pageImages array to a ViewPager, adding and
 * removing the same view objects instead of creating pages.
 */
package com.solnotec.activity.commodity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ImagePagerAdapter extends PagerAdapter {
	final CommodityDetailActivity activity;

	ImagePagerAdapter(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	public void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView(activity.pageImages[position]);
	}

	/**
	 * The page count comes from pics, so pageImages must hold a view at every index below
	 * pics.length.
	 */
	public int getCount() {
		return activity.pics.length;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.pageImages[position]);
		return activity.pageImages[position];
	}

	/**
	 * instantiateItem returns the page view itself, so identity is the match.
	 */
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
