package com.mob.tools.bitmap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A scroll aware list view that can tell if its scrolling position
 * is at the top.
 */
public final class ScrollAwareListView extends ListView implements Scrollable {
	/**
	 * Package-private so ListScrollListener can write it. It is false until
	 * computeVerticalScrollOffset first runs.
	 */
	boolean atTop;  // whether the ListView is scrolled to the top

	private ScrollListener scrollListener;

	public ScrollAwareListView(Context context) {
		super(context);
		init();
	}

	private ScrollAwareListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private ScrollAwareListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// A transparent cache hint, an empty selector and zero divider height leave only the item
		// views visible.
		setCacheColorHint(Color.TRANSPARENT);
		setSelector(new ColorDrawable());
		setDividerHeight(0);
		scrollListener = new ListScrollListener(this);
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
