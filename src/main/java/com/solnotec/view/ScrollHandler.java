package com.solnotec.view;

import android.os.Handler;
import android.os.Message;

/**
 * Hands each frame message of the snap to ScrollViewContainer's controller.
 */
final class ScrollHandler extends Handler {

	private final ScrollViewContainer container;

	ScrollHandler(ScrollViewContainer container) {
		this.container = container;
	}

	@Override
	public void handleMessage(Message msg) {
		container.controller.onFrame();
	}
}
