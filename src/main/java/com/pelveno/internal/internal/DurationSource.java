/*
 * Declares waits that take a Continuation, along with two long getters, all with defaults that
 * ignore their arguments. awaitOne and awaitRange forward to static helpers that return a boxed
 * VectorValue default. getDefaultInterval and getDefaultOffset return the Hashes default.
 */
package com.pelveno.internal.internal;

import kotlin.coroutines.Continuation;

public interface DurationSource {
    static Object delayDefaultSingle$default(DurationSource durationSource, long j, Continuation continuation) {
        return VectorValue.box(VectorValue.Companion.getDefaultValue());
    }

    static Object delayDefault$default(DurationSource durationSource, long j, long j2, Continuation continuation) {
        return VectorValue.box(VectorValue.Companion.getDefaultValue());
    }

    /**
     * unit and mode are ignored, so any implementation that doesn't override this returns the same
     * value for every input.
     */
    default long getDefaultInterval(long unit, int mode) {
        return Hashes.Companion.getDefaultValue();
    }

    /**
     * The wait length is passed along but unused by the helper, which returns its result at once.
     */
    default Object awaitOne(long unit, Continuation continuation) {
        return delayDefaultSingle$default(this, unit, continuation);
    }

    default Object awaitRange(long start, long end, Continuation continuation) {
        return delayDefault$default(this, start, end, continuation);
    }

    default long getDefaultOffset(long unit, long start, int mode) {
        return Hashes.Companion.getDefaultValue();
    }

}
