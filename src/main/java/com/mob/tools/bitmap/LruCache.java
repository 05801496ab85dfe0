/*
 * Keeps at most maxSize entries in a doubly linked list, ordered from most recently used at head
 * to least recently used at tail; get moves a hit to head, and put evicts from tail.
 */
package com.mob.tools.bitmap;

/**
 * 基于LRU算法的缓存
 * */
public final class LruCache<K, V> {
	private int size;
	private int maxSize;

	private LruNode<K, V> tail;
	private LruNode<K, V> head;

	public LruCache(int maxcount) {
		maxSize = maxcount;
	}

	private synchronized void clear() {
		head = tail = null;
		size = 0;
	}

	public final int size() {
		return size;
	}

	/**
	 * Scans linearly from head; a hit that is not already at head is unlinked and relinked there.
	 */
	public final synchronized V get(K key) {
		LruNode<K, V> node = head;
		while (node != null && !node.key.equals(key)) {
			node = node.next;
		}

		if (node != null) {
			if (node.prev != null) {
				if (node.next == null) {
					// 是尾节点
					node.prev.next = null;
					tail = tail.prev;
				} else {
					node.prev.next = node.next;
					node.next.prev = node.prev;
				}

				node.prev = null;
				node.next = head;
				head.prev = node;
				head = node;
			}

			return node.value;
		}

		return null;
	}

	/**
	 * A second put with the same key adds a new head node, which get then finds first; e.g. with
	 * maxSize 2 holding A at head and B at tail, putting C evicts B and reuses its node, leaving
	 * C, A.
	 */
	public final synchronized boolean put(K key, V value) {
		if (key == null || maxSize <= 0) {
			// key 为空或容量不大于 0 时直接不处理，返回 false
			return false;
		}

		// 清理缓存，直到缓存小于最大允许的数量
	    LruNode<K, V> node = null;
		while (size >= maxSize) {
			node = tail;
			tail = tail.prev;
			if (tail != null) {
				tail.next = null;
			} else {
				head = null;
			}
			size--;
		}

		if (node == null) {
			node = new LruNode<K, V>(); 
		}
		node.key = key;
		node.value = value;
		node.prev = null;
		node.next = head;
		if (size == 0) {
			tail = node;
		} else {
			head.prev = node;
		}
		head = node;
		size++;
		return true;
	}

}
