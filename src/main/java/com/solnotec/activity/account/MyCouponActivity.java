/*
 * Shows coupons in one list under three tab labels. Tapping a tab tints it blue, turns the others
 * grey, and switches the adapter mode to that tab's index.
 */
package com.solnotec.activity.account;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;

public class MyCouponActivity extends BaseActivity {

	int[] tabColors = new int[] { Color.parseColor("#47B1DB"),
			Color.parseColor("#EE5375"), Color.parseColor("#92C427"), };
	private TextView[] tabViews = new TextView[3];
	private ListView listView;
	private CouponAdapter couponAdapter;

	@Override
	protected void initView() {
		addTitle("优惠券", false);
		listView = (ListView) findViewById(R.id.coupon_list);
		couponAdapter = new CouponAdapter(this);
		listView.setAdapter(couponAdapter);
		tabViews[0] = (TextView) findViewById(R.id.coupon_tab_1);
		tabViews[1] = (TextView) findViewById(R.id.coupon_tab_2);
		tabViews[2] = (TextView) findViewById(R.id.coupon_tab_3);
		for (int i = 0; i < tabViews.length; i++) {
			// The tag holds the tab index, 0 to 2, which onClick compares and then passes to
			// setMode.
			tabViews[i].setTag(i);
			tabViews[i].setOnClickListener(this);
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_my_coupon;
	}

	@Override
	public void onSuccess(Object object, int requestCode) {

	}

	@Override
	public void onClick(View v) {
		for (TextView tv : tabViews) {
			// The tags are small autoboxed ints, and the Integer cache makes equal values from 0
			// to 2 the same object, so == matches the tapped tab.
			if ((Integer) tv.getTag() == (Integer) v.getTag()) {
				((TextView) v).setTextColor(res.getColor(R.color.blue));
			} else {
				tv.setTextColor(res.getColor(R.color.deep_grey));
			}
		}
		// The mode is set before notifyDataSetChanged so the redraw uses the new tab.
		couponAdapter.setMode((Integer) v.getTag());
		couponAdapter.notifyDataSetChanged();
	}

}
