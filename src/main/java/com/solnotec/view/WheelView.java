package com.solnotec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.solnotec.adapter.ListAdapterBase;

import java.util.ArrayList;

/**
 * 滚轮选择器：适配器的各行竖排，当前项停在中间一行，拖动后停在最近的一项
 */
public class WheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 5;

	private static final int HALF = VISIBLE_ITEMS / 2;

	private ListAdapterBase adapter;

	private int currentItem;

	private int itemHeight;

	private float lastY;

	private boolean scrolling;

	private Paint linePaint;

	private final ArrayList<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before the first adapter is set.
	 */
	public void initialize() {
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
		currentItem = 0;
	}

	/**
	 * Replaces the rows; the current index is kept within the new list.
	 */
	public void setAdapter(ListAdapterBase adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		setCurrentItem(currentItem);
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getCount();
		currentItem = Math.max(0, Math.min(index, count - 1));
		scrollTo(0, (currentItem - HALF) * itemHeight);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// An empty list keeps the last row height, so the wheel does not collapse.
		if (getChildCount() > 0) {
			itemHeight = getChildAt(0).getMeasuredHeight();
		}
		setMeasuredDimension(getMeasuredWidth(), itemHeight * VISIBLE_ITEMS);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!scrolling) {
			scrollTo(0, (currentItem - HALF) * itemHeight);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Marks the middle row, the one getCurrentItem names.
		int top = getScrollY() + HALF * itemHeight;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || itemHeight == 0) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelChangedListener listener : listeners) {
					listener.onScrollingStarted();
				}
			}
			int min = -HALF * itemHeight;
			int max = Math.max(min, (adapter.getCount() - 1 - HALF) * itemHeight);
			int y = getScrollY() + (int) (lastY - event.getY());
			scrollTo(0, Math.max(min, Math.min(y, max)));
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				setCurrentItem(Math.round((getScrollY() + HALF * itemHeight) / (float) itemHeight));
				for (OnWheelChangedListener listener : listeners) {
					listener.onScrollingFinished();
				}
			}
			break;
		}
		return true;
	}
}
