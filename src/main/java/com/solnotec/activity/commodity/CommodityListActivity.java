/*
 * Reads an id, keyword and type from the launching intent and places a title fragment and a
 * commodity list fragment in the layout's two slots, handing the list fragment those three values
 * as arguments; the network and click callbacks do nothing.
 */
package com.solnotec.activity.commodity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.fragment.CommodityListFragment;
import com.solnotec.fragment.CommodityListTitleFragment;

public class CommodityListActivity extends BaseActivity {

	private int id;
	private String keyWords;
	private String type;
	private CommodityListFragment listFragment;
	@Override
	protected int setLayoutId() {
		return R.layout.activity_left_category_commodity_list;
	}

	@Override
	protected void initView() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, id stays 0 and keyWords and type stay null, and those defaults are
			// what the list fragment receives.
			id = extras.getInt("id",0);
			keyWords = getIntent().getStringExtra("keyWords");
			type = getIntent().getStringExtra("type");
		}
		// Incoming type "7" is sent on as "0", and "-1" is sent on as "7"; the else-if stops a
		// "-1" from being remapped a second time after it has become "7".
		if(type!= null && type.equals("7")){
			type = "0";
		}else if(type!= null && type.equals("-1")){
			type = "7";
		}
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// 添加品类Fragment
		CommodityListTitleFragment titleFragment = new CommodityListTitleFragment();
		transaction.replace(R.id.fragment_first_layout, titleFragment);
			listFragment = new CommodityListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putString("keyWords", keyWords);
			bundle.putString("type", type);
			listFragment.setArguments(bundle);
			transaction.replace(R.id.fragment_second_layout, listFragment);
		// Both replacements go through one transaction, so the title and the list are committed
		// together.
		transaction.commit();
	}

	@Override
	public void onSuccess(Object response, int requestCode) {

	}

	@Override
	public void onFailure(HttpException error, String msg, int requestCode) {

	}

	@Override
	public void onClick(View view) {

	}

}
