/*
 * Lists the buyer's saved addresses and returns the tapped one to the caller as the "data" result.
 * Every onResume shows the load dialog and requests the list again, so coming back from
 * AddLocationActivity reloads it. A reply with request code 116 replaces the list contents in
 * place. The adapter reports through onComplete, which swaps the list for the empty layout when
 * there are no rows.
 */
package com.solnotec.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.adapter.AddressAdapter;
import com.solnotec.base.BaseActivity;
import com.solnotec.callback.CompleteCallback;
import com.solnotec.pojo.UserAddress;

import java.util.ArrayList;

public class LocationManagerActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, CompleteCallback {

	/**
	 * The activity changes this list in place and then calls notifyDataSetChanged, rather than
	 * building a new list for the adapter.
	 */
	private ArrayList<UserAddress> addresses = new ArrayList<UserAddress>();
	private ListView listView;
	private AddressAdapter addressAdapter;
	private LinearLayout emptyLayout;

	@Override
	protected void getData() {

	}

	@Override
	protected void initView() {
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.add_button).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.address_list);
		addressAdapter = new AddressAdapter(addresses, this);
		addressAdapter.setChangeListener(this);
		listView.setAdapter(addressAdapter);
		listView.setOnItemClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.error_layout);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_location_manager;
	}

	@Override
	public void onSuccess(Object object, int requestCode) {
		dismissDialog();
		switch (requestCode) {
		case 116:
			// Clearing first stops entries from an earlier onResume load from being repeated.
			addresses.clear();
			addresses.addAll((ArrayList<UserAddress>) object);
			addressAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.add_button:
			Intent intent = new Intent();
			intent.setClass(mContext, AddLocationActivity.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("data", addresses.get(position));
		// The caller receives the chosen UserAddress under "data" together with RESULT_OK.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showLoadDialog();
		mSolnotecService.loadBuyerAddress();
	}

	/**
	 * INVISIBLE keeps the hidden view's space in the layout, unlike GONE.
	 */
	@Override
	public final void onComplete() {
		if (addressAdapter.getCount() == 0) {
			listView.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.INVISIBLE);
		}
	}
}
