package com.mob.tools.bitmap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A scroll aware grid view that can tell if its scrolling position
 * is at the top.
 */
public final class ScrollAwareGridView extends GridView implements Scrollable {
	/**
	 * Package-private so GridScrollListener can write it. It is false until
	 * computeVerticalScrollOffset first runs.
	 */
	boolean atTop;  // whether the GridView is scrolled to the top

	private ScrollListener scrollListener;

	public ScrollAwareGridView(Context context) {
		super(context);
		init();
	}

	private ScrollAwareGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private ScrollAwareGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// A transparent cache hint and an empty selector drawable remove the scroll cache tint and
		// the selection highlight.
		setCacheColorHint(Color.TRANSPARENT);
		setSelector(new ColorDrawable());
		scrollListener = new GridScrollListener(this);
	}

	public final boolean isAtTop() {
		return atTop;
	}

	/**
	 * The offset computation doubles as the hook that refreshes atTop.
	 */
	@Override
	protected final int computeVerticalScrollOffset() {
		int currentOffset = super.computeVerticalScrollOffset();

		if (scrollListener != null) {
			scrollListener.onScrolled(currentOffset);
		}

		return currentOffset;
	}

}
