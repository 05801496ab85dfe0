package com.solnotec.view;

import android.os.Handler;

/**
 * Snaps ScrollViewContainer, one handler message per frame. state STATE_TOP moves the content up
 * until the bottom view fills the container; STATE_BOTTOM moves it down until the top view does.
 */
final class ScrollController {

	static final int MSG_FRAME = 0;

	private static final long FRAME_DELAY = 2L;

	private final ScrollViewContainer container;

	private final Handler handler;

	ScrollController(ScrollViewContainer container, Handler handler) {
		this.container = container;
		this.handler = handler;
	}

	void startScroll() {
		handler.removeMessages(MSG_FRAME);
		handler.sendEmptyMessage(MSG_FRAME);
	}

	void onFrame() {
		ScrollViewContainer c = container;
		if (c.state == ScrollViewContainer.STATE_TOP) {
			c.offset -= ScrollViewContainer.DAMPING;
			if (c.offset <= -c.maxOffset) {
				c.offset = -c.maxOffset;
				c.currentState = ScrollViewContainer.STATE_BOTTOM;
				c.state = ScrollViewContainer.STATE_DEFAULT;
			}
		} else if (c.state == ScrollViewContainer.STATE_BOTTOM) {
			c.offset += ScrollViewContainer.DAMPING;
			if (c.offset >= 0) {
				c.offset = 0;
				c.currentState = ScrollViewContainer.STATE_TOP;
				c.state = ScrollViewContainer.STATE_DEFAULT;
			}
		}
		if (c.state != ScrollViewContainer.STATE_DEFAULT) {
			handler.sendEmptyMessageDelayed(MSG_FRAME, FRAME_DELAY);
		}
		c.requestLayout();
	}
}
