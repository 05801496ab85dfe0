/*
 * Shows collected goods and collected shops as two tabs over one container. Each fragment is
 * created and added on its first visit, then only shown or hidden, so both keep their state while
 * the user switches between them. The selected tab's label turns blue and the other turns grey.
 * initView opens the goods tab first.
 */
package com.solnotec.activity.account;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.fragment.GoodsCollectionFragment;
import com.solnotec.fragment.ShopCollectionFragment;

public class MyCollectionActivity extends BaseActivity {

	private TextView goodsTab, shopTab;
	private GoodsCollectionFragment goodsFragment;
	private ShopCollectionFragment shopFragment;

	/**
	 * Because of the null checks, a fragment is added only once and afterwards just shown or
	 * hidden. Hiding the shop fragment is skipped until that fragment exists.
	 */
	private void showGoodsTab() {
		goodsTab.setTextColor(res.getColor(R.color.blue));
		shopTab.setTextColor(Color.parseColor("#676767"));
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if (goodsFragment == null) {
			goodsFragment = new GoodsCollectionFragment();
			transaction.add(R.id.frame_container, goodsFragment);
		} else {
			transaction.show(goodsFragment);
		}
		if (shopFragment != null) {
			transaction.hide(shopFragment);
		}
		transaction.commit();
	}

	private void showShopTab() {
		shopTab.setTextColor(res.getColor(R.color.blue));
		goodsTab.setTextColor(Color.parseColor("#676767"));
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if (shopFragment == null) {
			shopFragment = new ShopCollectionFragment();
			transaction.add(R.id.frame_container, shopFragment);
		} else {
			transaction.show(shopFragment);
		}
		if (goodsFragment != null) {
			transaction.hide(goodsFragment);
		}
		transaction.commit();
	}

	@Override
	protected void getData() {

	}

	@Override
	protected void initView() {
		addTitle("我的收藏", false);
		goodsTab = (TextView) findViewById(R.id.goods_tab);
		goodsTab.setOnClickListener(this);
		shopTab = (TextView) findViewById(R.id.shop_tab);
		shopTab.setOnClickListener(this);
		// This call must come after both findViewById calls, because showGoodsTab colours both tab
		// views.
		showGoodsTab();

	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_my_collection;
	}

	@Override
	public void onSuccess(Object object, int requestCode) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.goods_tab:
			showGoodsTab();
			break;
		// This case runs the same steps as showShopTab, written inline.
		case R.id.shop_tab:
			shopTab.setTextColor(res.getColor(R.color.blue));
			goodsTab.setTextColor(Color.parseColor("#676767"));
			FragmentTransaction transaction = mFragmentManager
					.beginTransaction();
			if (shopFragment == null) {
				shopFragment = new ShopCollectionFragment();
				transaction.add(R.id.frame_container, shopFragment);
			} else {
				transaction.show(shopFragment);
			}
			if (goodsFragment != null) {
				transaction.hide(goodsFragment);
			}
			transaction.commit();
			break;
		}
	}
}
