/*
 * Exposes a fixed default timeout of 5000 milliseconds, five seconds, through a static getter.
 */
package com.pelveno.internal.internal;

public abstract class TimeoutDefaults {

    private static final int DEFAULT_TIMEOUT_MS = 5000;

    public static final int getDefaultTimeoutMs() {
        return DEFAULT_TIMEOUT_MS;
    }
}
