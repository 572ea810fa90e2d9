package org.vallanex.setng.fw.core.util;

import java.util.LinkedList;

/**
 * Keeps the newest maxSize entries; adding one more drops the oldest.
 */
public class LimitedSizeQueue<E> extends LinkedList<E> {

	private static final long serialVersionUID = 1L;

	private final int maxSize;

	public LimitedSizeQueue(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public synchronized boolean add(E entry) {
		super.add(entry);
		while (size() > maxSize) {
			removeFirst();
		}
		return true;
	}

	@Override
	public synchronized boolean contains(Object entry) {
		return super.contains(entry);
	}
}
