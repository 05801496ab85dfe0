/*
 * Holds one cache entry and its neighbours in the LruCache list.
 */
package com.mob.tools.bitmap;

final class LruNode<K, V> {
	public LruNode<K, V> next;
	public LruNode<K, V> prev;
	public K key;
	public V value;
}
