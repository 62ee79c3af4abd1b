/*
 * Static helpers that unconditionally throw IllegalArgumentException or IllegalStateException
 * carrying the given message.
 */
package com.pelveno.internal.internal;

public abstract class Preconditions2 {
    public static final void checkArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void checkState(String message) {
        throw new IllegalStateException(message);
    }
}
