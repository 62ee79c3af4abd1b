/*
 * Shared singleton ValueEntry built with -1 and null; the private constructor blocks any other
 * instance.
 */
package com.pelveno.internal.internal;

public final class NullSentinel extends ValueEntry {

    public static final NullSentinel INSTANCE = new NullSentinel();

    private NullSentinel() {
        super(-1, null);
    }
}
