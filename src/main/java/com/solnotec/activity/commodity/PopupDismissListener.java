/*
 * Whenever a detail-screen popup closes, however it was closed, passes the activity to
 * CommodityDetailActivity.restoreWindowAlpha.
 */
package com.solnotec.activity.commodity;

import android.widget.PopupWindow;

/**
 * 弹出窗口关闭监听器
 * 
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {

	final CommodityDetailActivity activity;

	PopupDismissListener(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		CommodityDetailActivity.restoreWindowAlpha(activity);
	}
}
