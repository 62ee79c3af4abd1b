/*
 * Float animation contract giving value, velocity and duration in nanoseconds for a start value, a
 * target and a start velocity.
 */
package com.pelveno.internal.internal;

public interface FloatDecaySpec extends AnimationSpecBase {

    @Override
    default VectorizedFloatAnimation vectorize(ValueConverter converter) {
        return new VectorizedFloatAnimation(this);
    }

    default float getFinalValue(float initialValue, float targetValue, float initialVelocity) {
        // The final value is the value sampled at the computed duration, so it is only right when
        // getValueAt and getDurationNanos agree.
        long durationNanos = getDurationNanos(initialValue, targetValue, initialVelocity);
        return getValueAt(durationNanos, initialValue, targetValue, initialVelocity);
    }

    float getValueAt(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

    float getVelocityAt(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

    long getDurationNanos(float initialValue, float targetValue, float initialVelocity);
}
