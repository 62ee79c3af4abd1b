/*
 * Log environment constants, each carrying a fixed integer code returned by getValue, so the codes
 * stay stable even if the constants are reordered.
 */
package com.pelveno.internal.internal;

public enum LogEnvironment implements NumberedValue {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);

    private final int value;

    LogEnvironment(int value2) {
        this.value = value2;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
