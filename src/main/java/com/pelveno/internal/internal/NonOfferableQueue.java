/*
 * Queue base whose offer always throws UnsupportedOperationException; all other methods are left
 * to subclasses.
 */
package com.pelveno.internal.internal;

public abstract class NonOfferableQueue implements Queue {
	@Override
	public final boolean offer(Object value) {
		throw new UnsupportedOperationException("Should not be called");
	}
}
