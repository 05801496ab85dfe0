/*
 * On popup close, sets selectedTab to -1, which matches none of the tab indices 0–2, and redraws
 * the tab row.
 */
package com.solnotec.activity.commodity;

import android.widget.PopupWindow;

/**
 * 弹出菜单关闭监听器
 * 
 */
final class LocalCommodityDismissListener implements PopupWindow.OnDismissListener {
	final LocalCommodityActivity activity;

	LocalCommodityDismissListener(LocalCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.selectedTab = -1;
		activity.updateTabs();
	}
}
