package com.pelveno.internal.internal;

/**
 * WrappedError.java
 * <p>
 * Error carrying a message and a cause.
 */
public final class WrappedError extends Error {
    public WrappedError(String message, Throwable cause) {
        super(message, cause);
    }
}
