/*
 * A ListView that returns false from dispatchTouchEvent without passing any event on, so neither
 * the list nor its rows react to touches, and each touch is reported as unhandled.
 */
package com.solnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoActionListView extends ListView {

	public NoActionListView(Context context) {
		super(context);
	}

	public NoActionListView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public NoActionListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return false;
	}
	
}
