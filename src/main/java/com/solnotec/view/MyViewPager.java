/*
 * A ViewPager that stops intercepting a touch once the finger has moved further horizontally than
 * vertically from where it went down, leaving that gesture to its children. All other cases use
 * ViewPager's normal interception.
 */
package com.solnotec.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	float deltaX;
	float deltaY;
	float startX;
	float startY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			deltaX = 0;
			deltaY = 0;
			startX = event.getX();
			startY = event.getY();
			break;
		// Distances are measured from the ACTION_DOWN point, not from the previous move: 30 px
		// across and 10 px down returns false.
		case MotionEvent.ACTION_MOVE:
			float currentX = event.getX();
			float currentY = event.getY();
			deltaX = Math.abs(currentX - startX);
			deltaY = Math.abs(currentY - startY);
			if (deltaX > deltaY) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
}
