/*
 * Placeholder screen: all four BaseActivity hooks are empty, and no view, click or reply is
 * handled.
 */
package com.solnotec.activity.account;

import android.view.View;

import com.solnotec.base.BaseActivity;

/**
 * 类描述：添加联系人
 */
public class AddContactActivity extends BaseActivity {

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#initView()
     */
    @Override
    protected void initView() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#onSuccess(java.lang.Object, int)
     */
    @Override
    public void onSuccess(Object result, int callbackCode) {
    }

	/* (non-Javadoc)
	 * @see com.solnotec.base.BaseActivity#setLayoutId()
	 */
	@Override
	protected int setLayoutId() {
		// Returns 0 instead of a layout resource id, so no R.layout file is named for this screen.
		return 0;
	}
}
