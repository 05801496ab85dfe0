/*
 * Hosts a ListPageFragment in the frame container. The "type" extra picks the title: 0 shows the
 * credit detail title and 1 shows the invite record title.
 */
package com.solnotec.activity.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.fragment.ListPageFragment;

public class CheckDetailActivity extends BaseActivity  {

	private int type;
	private Fragment fragment; 
	
	/**
	 * Each call builds a new fragment and replaces whatever the container held, so a second call
	 * discards the previous list.
	 */
	private void replaceFragment() {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		fragment = new ListPageFragment();
		transaction.replace(R.id.frame_container, fragment);
		transaction.commit();
	}

	@Override
	protected void getData() {
		if(getIntent().getExtras()!=null){
			// Without extras, type stays 0 and the credit detail title is used.
			type = getIntent().getExtras().getInt("type");
		}
		
	}

	@Override
	protected void initView() {
		// Types other than 0 and 1 set no title, but the fragment is still shown.
		switch (type) {
		case 0:
			addTitle(res.getString(R.string.credit_detail_title), false);
			break;

		case 1:
			addTitle(res.getString(R.string.invite_record), false);
			break;
		}
		replaceFragment();
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_check_detail;
	}

	@Override
	public void onSuccess(Object object, int requestCode) {

	}

	@Override
	public void onClick(View v) {

	}

}
