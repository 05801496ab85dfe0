package com.mob.tools.bitmap;

import android.view.View;

/**
 * The item source of a ViewAdapter: the count, and the item, id and view it shows at every
 * position.
 */
public interface ItemSource {
	int getCount();

	Object getItem();

	long getItemId();

	View getView();
}
