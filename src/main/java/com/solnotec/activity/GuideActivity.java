/*
 * Shows a four-page swipeable intro: initView builds one full-screen image per drawable, finds the
 * matching dot views and hands the pages to a GuidePagerAdapter. onPageSelected highlights the
 * current page's dot and shows the enter button only on the last page.
 */
package com.solnotec.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.ResourceLookup;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


	private ViewPager viewPager;

	/**
	 * Must stay the same length as pageImages and indicators, because all three are indexed by the
	 * same page position.
	 */
	ImageView[] pageViews = new ImageView[4];

	private int[] pageImages = { R.drawable.guide_pic1, R.drawable.guide_pic2,
			R.drawable.guide_pic3, R.drawable.guide_pic4 };

	private Button enterButton;

	private ImageView[] indicators = new ImageView[4];

	private int selectedDotRes = R.drawable.guide_dot_selected;

	private int unselectedDotRes = R.drawable.guide_dot_unselected;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_guide;
	}

	@SuppressWarnings("static-access")
	@Override
	protected void initView() {
		for (int i=0; i<pageViews.length; i++) {
			pageViews[i] = new ImageView(this);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			pageViews[i].setLayoutParams(lp);
			pageViews[i].setImageResource(pageImages[i]);
			pageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
		}

		for (int i=0; i<indicators.length; i++) {
			// Dots are found by the ids iv_1 to iv_4, so page i pairs with the view whose id name
			// ends in i + 1.
			String iviewId = "iv_" + (i + 1);
			indicators[i] = (ImageView)findViewById(ResourceLookup.getIdResource(this, iviewId));
		}

		this.viewPager = (ViewPager)findViewById(R.id.guide_viewpager);
		this.viewPager.setAdapter(new GuidePagerAdapter(this));
		this.viewPager.setOnPageChangeListener(this);

		this.enterButton = (Button)findViewById(R.id.enterButton);
		this.enterButton.setOnClickListener(new GuideStartListener(this));
	}

	@Override
	public void onPageScrollStateChanged(int position) {}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		for (int i=0; i<indicators.length; i++) {
			if (i == position) {
				this.indicators[i].setImageResource(this.selectedDotRes);
			} else {
				this.indicators[i].setImageResource(this.unselectedDotRes);
			}
		}

		// With four dots this is position 3; swiping back from it hides the button again.
		if (position == indicators.length - 1) {
			this.enterButton.setVisibility(View.VISIBLE);
		} else {
			this.enterButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {}

	@Override
	public void onSuccess(Object result, int requestId) {}

}
