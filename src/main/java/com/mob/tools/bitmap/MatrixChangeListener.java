/*
 * A single callback interface whose one method takes no arguments and returns nothing.
 */
package com.mob.tools.bitmap;

public interface MatrixChangeListener {
	void onMatrixChanged();
}
