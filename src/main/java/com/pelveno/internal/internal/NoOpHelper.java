/*
 * Provides one static method that does nothing when called.
 */
package com.pelveno.internal.internal;

public abstract class NoOpHelper {

    public static void doNothing() {
        // intentional no-op
    }
}
