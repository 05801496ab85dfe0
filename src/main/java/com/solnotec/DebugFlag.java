/*
 * Holds a compile-time debug switch; as a static final constant its value is inlined wherever it
 * is read.
 */
package com.solnotec;

public final class DebugFlag {
	public static final boolean DEBUG = true;
}
