/*
 * Builds a VectorizedState after converting the last argument to an Offset through the converter's
 * function, and turns nanosecond durations into whole milliseconds.
 */
package com.pelveno.internal.internal;

public abstract class StateFactory2 {
    public static final VectorizedState createState(StateSpec scope, VectorConverter factory, Object startBuffer, Object item, Object isLastChild) {
        Offset scrimOffset = (Offset) factory.getConvertFunction().invoke(isLastChild);
        return new VectorizedState(scope, factory, startBuffer, item, scrimOffset);
    }

    public static final long nanosToMillis(TimedAnimation duration) {
        long nanos = duration.getDurationNanos();
        // Integer division truncates, so 1,999,999 ns gives 1 ms.
        long millis = nanos / (long) 1000000;
        return millis;
    }
}
