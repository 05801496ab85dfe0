package com.mob.tools.bitmap;

import android.view.View;

/**
 * An item abstraction that providing a view to get inflated in list views.
 */
public abstract class ViewItem {
	/**
	 * Holds at most one listener. setListener replaces it, and notifyChanged is a no-op while it
	 * is null.
	 */
	private ViewItemListener listener;  // listens on view item changes

	/** Create the view of this item */
	public abstract View createView();

	/** Returns the view type id of this item in list */
	public abstract int getViewType();

	/** Notify the listener that this item changed */
	private void notifyChanged() {
		if (listener != null) {
			listener.onItemChanged(this);
		}
	}

	/** Set a ViewItemListener to track changes to this item. */
	final void setListener(ViewItemListener listener) {
		this.listener = listener;
	}

}
