/*
 * Runs whenever the group-buy filter popup closes, however it was closed, and sets the filter
 * label colour and the arrow image back to their resting resources.
 */
package com.solnotec.activity.commodity;

import android.widget.PopupWindow;

import com.solnotec.R;

/**
 * 弹出菜单关闭监听器
 * 
 */
final class GroupBuyDismissListener implements PopupWindow.OnDismissListener {

	final GroupBuyActivity activity;

	GroupBuyDismissListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.filterText.setTextColor(activity.res.getColor(R.color.dark));
		activity.filterArrow.setImageResource(R.drawable.global_d_arrow);
	}
}
