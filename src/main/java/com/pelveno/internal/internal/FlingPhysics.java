/*
 * Turns a progress fraction into a distance coefficient and its slope by linear interpolation over
 * a spline table. SplineTables.compute fills that table with 100 steps when the class loads,
 * before any method can run. The class also offers a log-scaled velocity helper.
 */
package com.pelveno.internal.internal;

import kotlin.ranges.RangesKt;

/**
 * Clamps the input ratio to [0.0, 1.0], then linearly interpolates the
 * appropriate segment from the precomputed fling spline.
 */
public final class FlingPhysics {

    public static final FlingPhysics INSTANCE = new FlingPhysics();

    /**
     * 101 entries hold 100 intervals plus the endpoint, so positions[idx + 1] stays in range for
     * idx up to 99.
     */
    private static final float[] splinePositions = new float[101];
    private static final float[] splineValues = new float[101];
    public static final int SAMPLE_STEPS;

    static {
        SplineTables.compute(splinePositions, splineValues, 100);
        SAMPLE_STEPS = 8;
    }

    private FlingPhysics() {
    }

    public final double computeLogRatio(float velocity, float scale) {
        // 0.35 * abs(velocity), divided by scale in double precision
        float mag = 0.35F * Math.abs(velocity);
        // The sign of velocity is dropped: velocity -2000 with scale 7 gives 700 / 7 = 100 and ln
        // 100 ≈ 4.605, while zero velocity gives negative infinity.
        return Math.log((double) mag / scale);
    }

    public final FlingResult lookupFling(float t) {
        float clamped = RangesKt.coerceIn(t, 0.0F, 1.0F);
        int steps = 100;
        float[] positions = splinePositions;

        // The cast truncates: t = 0.257 gives idx 25, p0 0.25 and p1 0.26, a slope of
        // (positions[26] - positions[25]) / 0.01, and a distance of positions[25] plus the slope
        // times 0.007.
        int idx = (int) ((steps * clamped));
        float distanceCoeff;
        float velocityCoeff;

        // Because t is clamped, idx reaches 100 only at t = 1, which returns distance 1 and slope
        // 0 without reading the table.
        if (idx < steps) {
            float p0 = (float) idx / (float) steps;
            float p1 = (float) (idx + 1) / (float) steps;
            float v0 = positions[idx];
            float v1 = positions[idx + 1];
            velocityCoeff = (v1 - v0) / (p1 - p0);
            distanceCoeff = v0 + velocityCoeff * (clamped - p0);
        } else {
            distanceCoeff = 1.0F;
            velocityCoeff = 0.0F;
        }

        return new FlingResult(distanceCoeff, velocityCoeff);
    }

    public static final class FlingResult {

        private final float distanceCoefficient;
        private final float velocityCoefficient;

        public FlingResult(float distanceCoefficient, float velocityCoefficient) {
            this.distanceCoefficient = distanceCoefficient;
            this.velocityCoefficient = velocityCoefficient;
        }

        public final float getDistanceCoefficient() {
            return this.distanceCoefficient;
        }

        public final float getVelocityCoefficient() {
            return this.velocityCoefficient;
        }

        /**
         * Float.compare makes NaN equal to itself and 0.0 differ from -0.0, which matches the
         * Float.hashCode calls below.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof FlingResult)) {
                return false;
            } else {
                FlingResult that = (FlingResult) other;
                if (Float.compare(this.distanceCoefficient, that.distanceCoefficient) != 0) {
                    return false;
                } else {
                    return Float.compare(this.velocityCoefficient, that.velocityCoefficient) == 0;
                }
            }
        }

        public int hashCode() {
            int result = Float.hashCode(this.distanceCoefficient);
            return result * 31 + Float.hashCode(this.velocityCoefficient);
        }

        public String toString() {
            return "FlingResult(distanceCoefficient=" + this.distanceCoefficient +
                    ", velocityCoefficient=" + this.velocityCoefficient + ')';
        }
    }
}
