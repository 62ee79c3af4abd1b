/*
 * Abstract source of the current time in milliseconds; subclasses supply the clock.
 */
package com.pelveno.internal.internal;

public abstract class TimeSource2 {
    public abstract long nowMillis();
}
