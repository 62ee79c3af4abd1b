/*
 * Adapts an Android ViewConfiguration to ViewConfiguration2. Timeouts come from
 * ViewConfiguration's static values, distances and velocities from the wrapped instance's
 * density-scaled values, and handwriting values from the API 34 helper where available. Scaled int
 * results widen to float.
 */
package com.pelveno.internal.internal;

import android.os.Build;
import android.view.ViewConfiguration;

public final class ViewConfigurationTimings implements ViewConfiguration2 {
    private final ViewConfiguration viewConfiguration;

    public ViewConfigurationTimings(ViewConfiguration viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }

    @Override // com.pelveno.internal.internal.ViewConfiguration2
    public long getDoubleTapTimeout() {
        // Static timeouts are in milliseconds and do not depend on the wrapped instance.
        return ViewConfiguration.getDoubleTapTimeout();
    }

    @Override // com.pelveno.internal.internal.ViewConfiguration2
    public long getDefaultLongPressDelay() {
        // Returns a fixed 40 whatever the configuration.
        return 40L;
    }

    @Override // com.pelveno.internal.internal.ViewConfiguration2
    public long getLongPressTimeout() {
        return ViewConfiguration.getLongPressTimeout();
    }

    @Override // com.pelveno.internal.internal.ViewConfiguration2
    public float getMinimumFlingVelocity() {
        // Scaled for the wrapped instance's display density, in pixels per second.
        return this.viewConfiguration.getScaledMinimumFlingVelocity();
    }

    @Override // com.pelveno.internal.internal.ViewConfiguration2
    public float getHandwritingGestureLineMargin() {
        // Below API 34 the interface's default value is used instead of the platform value.
        return Build.VERSION.SDK_INT >= 34
                ? ViewConfigurationApi34.INSTANCE.getHandwritingGestureLineMargin(this.viewConfiguration)
                : ViewConfiguration2.super.getHandwritingGestureLineMargin();
    }

    @Override // com.pelveno.internal.internal.ViewConfiguration2
    public float getMaximumFlingVelocity() {
        return this.viewConfiguration.getScaledMaximumFlingVelocity();
    }

    @Override // com.pelveno.internal.internal.ViewConfiguration2
    public float getTouchSlop() {
        return this.viewConfiguration.getScaledTouchSlop();
    }

    @Override // com.pelveno.internal.internal.ViewConfiguration2
    public float getHandwritingSlop() {
        // The same API 34 split as the line margin applies: older releases fall back to the
        // interface default.
        if (Build.VERSION.SDK_INT >= 34) {
            return ViewConfigurationApi34.INSTANCE.getHandwritingSlop(this.viewConfiguration);
        }
        return ViewConfiguration2.super.getHandwritingSlop();
    }
}
