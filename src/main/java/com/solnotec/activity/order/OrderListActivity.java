/*
 * Hosts an order list fragment and passes it the intent's order type under the same "orderType"
 * key. getData must run before initView so the title and the type are both set when the title bar
 * and the fragment are created.
 */
package com.solnotec.activity.order;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.fragment.OrderListFragment;

public class OrderListActivity extends BaseActivity {

	private String orderType;
	private String title = "我的订单";

	@Override
	protected void getData() {
		orderType = getIntent().getStringExtra("orderType");
		// A title extra replaces the default one.
		if (getIntent().hasExtra("title")) {
			title = getIntent().getStringExtra("title");
		}
	}

	@Override
	protected void initView() {
		this.addTitle(title, false);
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		OrderListFragment fragment = new OrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderType", orderType);
		fragment.setArguments(bundle);
		// replace puts a new fragment into the container each time initView runs.
		ft.replace(R.id.order_list_fragment_container, fragment);
		ft.commit();
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_order_list;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onSuccess(Object result, int requestCode) {
	}

}
