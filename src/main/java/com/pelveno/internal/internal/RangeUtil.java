package com.pelveno.internal.internal;

import android.util.Range;
import app.di.DispatchKeys;

public abstract class RangeUtil {

    /**
     * Returns the lower bound of {@code range}.
     *
     * @see #lowerOf(int, Object...)
     */
    public static Comparable<?> lowerBound(Range<?> range) {
        return (Comparable) lowerOf(23585, range);
    }

    /** Returns the lower bound of the range in {@code objArr[0]}, or null when the selector check fails. */
    public static Object lowerOf(int i, Object... objArr) {
        // When this check fails the result is null, and lowerBound then returns null too.
        if (i % (DispatchKeys.seed() ^ 0x8ee9e2e9) != 1) {
            return null;
        }
        // objArr[0] must be a Range; an empty array or another type throws.
        return ((Range) objArr[0]).getLower();
    }
}
