package com.pelveno.internal.internal;

public abstract class MathUtils {

    /**
     * Linearly interpolate between [start] and [end] with [t] (often in the
     * range 0.0..1.0).
     */
    public static final float lerp(float start, float end, float t) {
        // t outside 0..1 extrapolates; start 2, end 4, t 0.5 gives 3.
        return ((1.0F - t) * start) + (t * end);
    }

    /**
     * Approximates the cube root with a bit-level estimate refined by two Newton steps.
     */
    public static final float cbrt(float value) {
        int bits = Float.floatToRawIntBits(value);
        // The bit pattern gives a rough first guess; each following line is one Newton step for x³
        // = value.
        float estimate = Float.intBitsToFloat((int) ((bits & 0x1ffffffffL) / 3) + 709952852);
        float third = 0.33333334F;
        float refined = estimate - (estimate - value / (estimate * estimate)) * third;
        return refined - (refined - value / (refined * refined)) * third;
    }

    /**
     * Linearly interpolate between [start] and [end] with [t] (often in the
     * range 0..1).
     */
    public static final int lerpInt(int start, int end, float t) {
        // The scaled difference is rounded, so lerpInt(0, 10, 0.25f) gives 3, as 2.5 rounds up.
        return start + (int) Math.round((double) (end - start) * t);
    }
}
