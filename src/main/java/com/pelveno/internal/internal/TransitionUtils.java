/*
 * Interpolation helpers for StateValue and StateLayout transitions, plus a LayoutTransition
 * factory.
 */
package com.pelveno.internal.internal;

public abstract class TransitionUtils {
    public static final StateValue lerpState(StateValue start, StateValue stop, float fraction) {
        // Returns start itself when both ends match in flag and magnitude; otherwise magnitude and
        // flag are each interpolated by Interpolation.lerp with the same fraction.
        if (start.isActive() == stop.isActive() && start.getMagnitude() == stop.getMagnitude()) {
            return start;
        }
        Magnitude startMagnitude = Magnitude.box(start.getMagnitude());
        Magnitude stopMagnitude = Magnitude.box(stop.getMagnitude());
        float magnitude = ((Magnitude) Interpolation.lerp(startMagnitude, stopMagnitude, fraction)).unbox();
        Boolean active = (Boolean) Interpolation.lerp(Boolean.valueOf(start.isActive()), Boolean.valueOf(stop.isActive()), fraction);
        return new StateValue(magnitude, active.booleanValue(), null);
    }

    /**
     * Ignores layoutB and fraction and always returns layoutA.
     */
    public static final StateLayout lerpLayout(StateLayout layoutA, StateLayout layoutB, float fraction) {
        return layoutA;
    }

    public static final LayoutTransition createTransition(StateLayout from, StateValue to) {
        return new LayoutTransition(from, to);
    }
}
