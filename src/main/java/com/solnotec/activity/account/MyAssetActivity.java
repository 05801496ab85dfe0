/*
 * Lists three asset rows (balance, credit and card) built from the paired icon and title arrays. A
 * tap opens the screen that matches the row.
 */
package com.solnotec.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;

public class MyAssetActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	LayoutInflater layoutInflater;

	/**
	 * The row order here matches the positions onItemClick handles: 0 is balance, 1 is credit and
	 * 2 is card.
	 */
	int[] iconResIds = new int[] { R.drawable.weizhi, R.drawable.xinyong,
			R.drawable.kq };
	int[] titleResIds = new int[] { R.string.my_balance, R.string.my_credit,
			R.string.my_card };

	@Override
	protected void initView() {
		addTitle("我的资产", false);
		layoutInflater = LayoutInflater.from(this);
		listView = (ListView) findViewById(R.id.asset_list);
		listView.setAdapter(new AssetAdapter(this));
		listView.setOnItemClickListener(this);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_my_asset;
	}

	@Override
	public void onSuccess(Object object, int requestCode) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(this, CreditAndBalanceActivity.class);
			break;
		case 1:
			intent.setClass(this, CreditAndBalanceActivity.class);
			break;
		case 2:
			intent.setClass(this, MyChargeCardActivity.class);
			break;
		}
		// The position doubles as the "type" extra. 0 opens CreditAndBalanceActivity in balance
		// mode and 1 opens it in credit mode, while MyChargeCardActivity receives 2 but does not
		// read it.
		intent.putExtra("type", position);
		startActivity(intent);
	}

}
