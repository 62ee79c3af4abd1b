/*
 * Abstract holder for a single static no-op, reset; calling it changes no state.
 */
package com.pelveno.internal.internal;

public abstract class Stubs {

    // Intentionally empty.
    public static void reset() {}
}
