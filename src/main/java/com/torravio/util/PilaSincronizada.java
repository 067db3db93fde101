package com.torravio.util;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Hands out each element once to whichever thread asks first.
 */
public class PilaSincronizada<T> {

	private final LinkedList<T> elementos;

	public PilaSincronizada(Collection<T> elementos) {
		this.elementos = new LinkedList<>(elementos);
	}

	/**
	 * @return the next element, or null when none are left
	 */
	public synchronized T pop() {
		return elementos.poll();
	}
}
