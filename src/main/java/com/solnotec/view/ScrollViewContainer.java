/*
 * On its first measure, the container takes child 0 as the top view, child 1 as the bottom view,
 * and its own height as maxOffset. dispatchTouchEvent turns vertical drags into offset, clamped
 * between 0 (top view filling the container) and -maxOffset (bottom view filling it), and asks for
 * a layout; onLayout then stacks the two children shifted by offset. When a drag is released
 * between the two ends, speed or position sets state and the ScrollController starts, using the
 * ScrollHandler. Touch listeners built with this container are set on both children.
 */
package com.solnotec.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 上下两个子视图的容器，拖动时在两者之间切换
 */

public class ScrollViewContainer extends RelativeLayout {

	/**
	 * On release, state is set to STATE_TOP or STATE_BOTTOM before the controller starts.
	 * currentState records which end a drag is working from.
	 */
	public static final int STATE_TOP = 0, STATE_BOTTOM = 1, STATE_DEFAULT = 2;

	public static final float DAMPING = 6.5f;

	/**总应该偏移量*/
	float offset;
	/**最大偏移量**/
	int maxOffset;
	private View topView, bottomView;
	/**
	 * A drag from the top end moves content only while topEnabled is true, and a drag from the
	 * bottom end only while bottomEnabled is true.
	 */
	boolean topEnabled, bottomEnabled;

	private VelocityTracker velocityTracker;

	private boolean measured = false;

	private float lastY;
	/**
	 * 0 lets moves change offset. A pointer change sets it to -1, and each move not applied adds
	 * one, so it stays nonzero for the rest of the gesture once a move was refused with no pointer
	 * change.
	 */
	private int ignoreCount;

	ScrollController controller;

	int state = STATE_DEFAULT;

	private int viewWidth;

	/**
	 * Changes only when a drag clamps offset at 0 (STATE_TOP) or at -maxOffset (STATE_BOTTOM).
	 */
	int currentState = STATE_TOP;

	private boolean isBottomEnabled() {
		return bottomEnabled;
	}

	public ScrollViewContainer(Context context) {
		super(context);
		init();
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// handler is already set here, because field initializers run right after super() and
		// before init.
		controller = new ScrollController(this, handler);
		gestureDetector = new GestureDetector(getContext(), new ContainerGestureListener());
		setFadingEdgeLength(0);
	}

	public final void enableBottom() {
		this.bottomEnabled = true;
	}

	/**
	 * Moves the content down until the top view fills the container again.
	 */
	public final void scrollToTop() {
		// STATE_BOTTOM is the same value a slow release above the halfway point picks.
		state = STATE_BOTTOM;
		controller.startScroll();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// One tracker is kept for the gesture and cleared on each new touch; after it is
			// recycled on release, the next ACTION_DOWN obtains a fresh one.
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}
			lastY = ev.getY();
			velocityTracker.addMovement(ev);
			ignoreCount = 0;
			break;
		case MotionEvent.ACTION_UP:
			lastY = ev.getY();

			velocityTracker.addMovement(ev);
			// Velocity is in pixels per 700 ms, so the 500 threshold is about 714 px per second.
			velocityTracker.computeCurrentVelocity(700);

			float yVelocity = velocityTracker.getYVelocity();

			// A release exactly at either end starts no scroll. A slow release is judged by
			// position: with maxOffset 1000, offset -600 is at or past -500 and gives STATE_TOP,
			// while -400 gives STATE_BOTTOM. A fast release goes by direction, and upward
			// (negative) gives STATE_TOP.
			if (offset != 0 && offset != -maxOffset) {
				if (Math.abs(yVelocity) < 500) {
					if (offset <= -maxOffset / 2) {
						state = STATE_TOP;
					} else if (offset > -maxOffset / 2) {
						state = STATE_BOTTOM;
					}
				} else {
					if (yVelocity < 0) {
						state = STATE_TOP;
					} else {
						state = STATE_BOTTOM;
					}
				}
				controller.startScroll();
				try {
					velocityTracker.recycle();
					// The pool may hand the recycled tracker to others; the next touch obtains one.
					velocityTracker = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case MotionEvent.ACTION_OUTSIDE:
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// The next move only brings ignoreCount back from -1 to 0 and moves lastY to the
			// current finger position, so the jump between pointer positions is never added to
			// offset.
			ignoreCount = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			velocityTracker.addMovement(ev);
			if (topEnabled && currentState == STATE_TOP && ignoreCount == 0) {
				// Finger movement adds one to one: dragging up 50 px makes offset -50. Reaching
				// either limit clamps offset and updates currentState.
				offset += ev.getY() - lastY;
				if (offset > 0) {
					offset = 0;
					currentState = STATE_TOP;
				} else if (offset < -maxOffset) {
					offset = -maxOffset;
					currentState = STATE_BOTTOM;
				}
				// Once content is more than 8 px from the top end, the event is changed to
				// ACTION_CANCEL before children receive it, so they stop handling the drag.
				if (offset < -8) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			} else if (bottomEnabled && currentState == STATE_BOTTOM && ignoreCount == 0) {
				offset += ev.getY() - lastY;
				if (offset < -maxOffset) {
					offset = -maxOffset;
					currentState = STATE_BOTTOM;
				} else if (offset > 0) {
					offset = 0;
					currentState = STATE_TOP;
				}
				// The same cancel as above, for content more than 8 px from the bottom end.
				if (offset > 8 - maxOffset) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			} else {
				ignoreCount++;
			}
			lastY = ev.getY();
			requestLayout();
			break;
		default:
			break;
		}
		// Children still get every event, changed or not, and returning true claims the whole
		// gesture for this container.
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With &&, the gesture detector sees an event only when RelativeLayout's own interception
		// already returned true.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	private GestureDetector gestureDetector;

	private Handler handler = new ScrollHandler(this);

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The passed bounds are not used; width comes from the first measure. With a top height of
		// 1000 and offset -300, the top view spans -300 to 700 and the bottom view starts at 700.
		topView.layout(0, (int) offset, viewWidth,
				topView.getMeasuredHeight() + (int) offset);
		bottomView.layout(0, topView.getMeasuredHeight() + (int) offset,
				viewWidth, topView.getMeasuredHeight() + (int) offset
						+ bottomView.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs once. It needs at least two children, and later size changes do not update
		// maxOffset or viewWidth.
		if (!measured) {
			measured = true;
			maxOffset = getMeasuredHeight();
			viewWidth = getMeasuredWidth();
			topView = getChildAt(0);
			bottomView = getChildAt(1);
			bottomView.setOnTouchListener(bottomTouchListener);
			topView.setOnTouchListener(topTouchListener);
		}
	}

	private OnTouchListener topTouchListener = new TopTouchListener(this);

	private OnTouchListener bottomTouchListener = new BottomTouchListener(this);

}
