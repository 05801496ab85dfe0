/*
 * A View that fills a circle centered in its bounds. The radius comes from the PointView styleable
 * (4 px when unset), and the color comes from the main_color resource.
 */
package com.solnotec.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solnotec.R;

public class PointView extends View {

	private int color;
	private int radius;

	private int defaultColor;
	private int defaultRadius = 4;

	public PointView(Context context) {
		this(context, null);
	}

	public PointView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The default color is main_color. No attribute overrides it, so color
		// never changes.
		defaultColor = context.getResources().getColor(R.color.main_color);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.PointView, defStyle, 0);
		color = defaultColor;
		// getIndex(0) picks the first attribute present in the set, not styleable position 0. The
		// default of 4 is in pixels, not dp.
		radius = typedArray.getDimensionPixelSize(typedArray.getIndex(0),
				defaultRadius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		// A new anti-aliased Paint is made on every draw. The center uses integer division, so a
		// width of 9 gives a center x of 4.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
	}

}
