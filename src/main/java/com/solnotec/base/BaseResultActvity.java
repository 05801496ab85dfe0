/*
 * Lighter activity base with no API clients or dialog. onCreate sets the subclass layout, then
 * calls initView, getData and setViewData in that order, so views exist before data is fetched and
 * applied.
 */
package com.solnotec.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public abstract class BaseResultActvity extends FragmentActivity implements
		View.OnClickListener {

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The explicit finish also closes the screen when super only popped a fragment back-stack
		// entry.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(setLayoutId());
		initView();
		getData();
		setViewData();
	}

	/**
	 * 获取数据
	 */
	protected abstract void getData();

	/**
	 * 初始化视图
	 */
	protected abstract void initView();

	/**
	 * 设置布局文件
	 * 
	 * @return
	 */
	protected abstract int setLayoutId();

	/**
	 * 设置视图数据
	 */
	protected abstract void setViewData();
}
