/*
 * A GridView that replaces the parent's height limit with an AT_MOST spec of a very large size, so
 * it measures to the full height of all its rows instead of scrolling within a bounded height.
 */
package com.solnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NScrollGridView extends GridView {

	public NScrollGridView(Context context) {
		super(context);
	}

	public NScrollGridView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public NScrollGridView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Shifting right by 2 keeps the size within the bits MeasureSpec leaves for the size,
		// since its top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
