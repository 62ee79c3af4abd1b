/*
 * Singleton MarkerType implementation with a private constructor and no state.
 */
package com.pelveno.internal.internal;

public final class DefaultInstance implements MarkerType {
    public static final DefaultInstance INSTANCE = new DefaultInstance();

    private DefaultInstance() {
    }

}
