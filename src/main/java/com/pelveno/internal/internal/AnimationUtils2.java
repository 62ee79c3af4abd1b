/*
 * Shared easing curves and linear interpolation helpers for floats and ints. A fraction blends a
 * start value toward an end value, and the clamped variant first maps an input range onto that
 * fraction.
 */
package com.pelveno.internal.internal;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationUtils2 {
    public static final TimeInterpolator LINEAR = new LinearInterpolator();
    public static final TimeInterpolator FAST_OUT_SLOW_IN = new FastOutSlowInCurve();
    public static final TimeInterpolator EMPHASIZED = new EmphasizedCurve();
    public static final TimeInterpolator LEGACY = new LegacyCurve();
    public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();

    public static float lerp(float f, float f2, float f3) {
        // A fraction outside 0..1 extrapolates, so lerp(10, 20, 1.5) gives 25.
        return f + (f3 * (f2 - f));
    }

    /**
     * Maps f5 from the range f3..f4 onto f..f2. For f = 0, f2 = 100, f3 = 0.2, f4 = 0.6 and f5 =
     * 0.4, the fraction is 0.5 and the result is 50.
     */
    public static float lerpClamped(float f, float f2, float f3, float f4, float f5) {
        // Checking both bounds first clamps the result. It also returns before the division by
        // zero when f3 equals f4.
        if (f5 <= f3) {
            return f;
        }
        if (f5 >= f4) {
            return f2;
        }
        return lerp(f, f2, (f5 - f3) / (f4 - f3));
    }

    public static int lerpInt(int i, int i2, float f) {
        // Only the difference is rounded, so lerpInt(0, 10, 0.25) gives 0 + round(2.5) = 3.
        return i + Math.round(f * (i2 - i));
    }
}
