/*
 * Immutable pair of a name and a value, printed as key = value.
 */
package com.mob.tools.http;

public final class KeyValue<T> {
	public final String key;
	public final T value;
	
	public KeyValue(String key, T value) {
		this.key = key;
		this.value = value;
	}
	
	public final String toString() {
		return key + " = " + value;
	}
	
}
