package com.pelveno.internal.internal;

/**
 * A state that contains the current zoom ratio.
 */
public interface ZoomState extends ObservedState {
    /**
     * Returns the current zoom ratio.
     */
    float getZoomRatio();

}
