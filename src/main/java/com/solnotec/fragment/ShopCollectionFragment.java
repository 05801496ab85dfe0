/*
 * Reuses the favorites layout, hides its list and shows only the empty text with a fixed message.
 * It sends no requests, and its onClick does nothing.
 */
package com.solnotec.fragment;

import android.view.View;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseFragment;

/**
 * 收藏的店铺：服务器没有店铺收藏的接口，只显示空状态
 */
public final class ShopCollectionFragment extends BaseFragment {

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_collection;
	}

	@Override
	protected void initView(View view) {
		view.findViewById(R.id.collection_list).setVisibility(View.GONE);
		TextView empty = (TextView) view.findViewById(R.id.collection_empty);
		empty.setText("暂无收藏的店铺");
		empty.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
	}
}
