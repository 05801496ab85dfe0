/*
 * Watches drags on the detail view and scrolls the outer container back to the top when the web
 * view sits at y 0 and the finger has moved down more than 300 px since touching down.
 */
package com.solnotec.activity.commodity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 商品详情下拉监听器
 * 
 */
final class PullDownTouchListener implements View.OnTouchListener {

	final CommodityDetailActivity activity;

	float downY;
	float deltaY;


	PullDownTouchListener(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a touch down at y 100 and a move to y 450 give deltaY 350, which passes the
			// check.
			deltaY = event.getY() - downY;
			if ((activity.detailWebView.getY() == 0.0F) && (deltaY > 300.0F))
				activity.scrollContainer.scrollToTop();
			break;
		}
		// Returning false leaves the event to the view's own handling.
		return false;
	}
}
