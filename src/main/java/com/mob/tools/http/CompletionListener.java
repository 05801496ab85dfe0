/*
 * A single callback interface taking no arguments and returning nothing.
 */
package com.mob.tools.http;

public interface CompletionListener {
	public void onComplete();
}
