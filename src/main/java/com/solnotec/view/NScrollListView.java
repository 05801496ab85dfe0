/*
 * A ListView that ignores the height limit from its parent and measures itself against an AT_MOST
 * spec of a huge size.
 */
package com.solnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NScrollListView extends ListView {

	public NScrollListView(Context context) {
		super(context);
	}

	public NScrollListView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public NScrollListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	/**
	 * 以最大高度测量，使全部条目都能显示
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The incoming height spec is discarded entirely; Integer.MAX_VALUE >> 2 still fits the
		// size bits of a MeasureSpec, because its top two bits encode the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
