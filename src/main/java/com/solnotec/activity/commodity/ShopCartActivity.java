/*
 * Hosts the shopping cart screen around a fragment. initView sets the title and places a new
 * CartFragment into the fragment_cart container, passing isShowTitle false in its arguments
 * because the activity supplies its own title. Clicks and server replies reaching the activity are
 * ignored.
 */
package com.solnotec.activity.commodity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.fragment.CartFragment;

/**
 * 购物车中间件
 */
public class ShopCartActivity extends BaseActivity {
	private CartFragment cartFragment;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_shop_cart;
	}

	@Override
	protected void initView() {
		addTitle("购物车", false);
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		cartFragment = new CartFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isShowTitle", false);
		cartFragment.setArguments(bundle);
		// replace rather than add leaves only this fragment in the container.
		fragmentTransaction.replace(R.id.fragment_cart, cartFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onSuccess(Object object, int responseCode) {
	}

}
