package com.solnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 横向滑动距离大于纵向时不拦截触摸事件，交给子视图处理
 */
public class PagerScrollView extends ScrollView {

	/**
	 * Built in init with a listener that judges flings by direction.
	 */
	private GestureDetector gestureDetector;

	private void init() {
		gestureDetector = new GestureDetector(getContext(),
				new PagerGestureListener());
		// Called after super in every constructor; it also turns off the fading edge by giving it
		// zero length.
		setFadingEdgeLength(0);
	}

	public PagerScrollView(Context context) {
		super(context);
		init();
	}

	public PagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Position of the previous event, updated on every move.
	 */
	float lastX, lastY;

	float deltaX, deltaY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			deltaY = 0.0f;
			deltaX = 0.0f;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			// Each step adds as an absolute value, so back-and-forth motion piles up: moving +10
			// and then -10 in x gives deltaX 20, even though the finger is back where it started.
			float tempX = Math.abs(x - lastX);
			float tempY = Math.abs(y - lastY);
			deltaX += tempX;
			deltaY += tempY;
			lastX = x;
			lastY = y;
			if (deltaX > deltaY) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
	
	/**
	 * onFling returns true when a fling is faster horizontally than vertically, for example
	 * velocityX 800 against velocityY 300.
	 */
	private class PagerGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return Math.abs(velocityY) < Math.abs(velocityX);
		}
	}
}
