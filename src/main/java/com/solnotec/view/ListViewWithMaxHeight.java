/*
 * A ListView whose measured height is capped at maxHeight, read from the maxHeightListView
 * styleable and set to 400 px when the attribute is unset.
 */
package com.solnotec.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

import com.solnotec.R;

public class ListViewWithMaxHeight extends ListView {

	private int maxHeight;

	public ListViewWithMaxHeight(Context context) {
		this(context, null);
	}

	public ListViewWithMaxHeight(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.maxHeightListView, defStyle, 0);
		// Index 0 is the first attribute of the styleable, converted from its dimension unit to
		// whole pixels.
		maxHeight = attributes.getDimensionPixelSize(0, 400);
		attributes.recycle();
	}
	
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.e("===maxHeight===", "" + maxHeight);
		// Only the size is capped and the parent's mode is kept: an EXACTLY 600 spec with
		// maxHeight 400 is passed on as EXACTLY 400.
		int height = Math.min(MeasureSpec.getSize(heightMeasureSpec),
				maxHeight);
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(height, mode));
	}

}
