/*
 * Describes a layout node's coordinate space. It can map positions and matrices to and from its
 * parent, the root, the window or another node's coordinates, and it reports its size and bounding
 * boxes. Positions and sizes are packed into long values.
 */
package com.pelveno.internal.internal;

import androidx.compose.ui.geometry.Rect;

public interface LayoutCoordinates {
    static Rect localBoundingBoxOf(LayoutCoordinates receiver, LayoutCoordinates sourceCoordinates, boolean clipBounds, int defaultMask, Object superCallMarker) {
        // Emulates a default argument for localBoundingBoxOf. A non-null superCallMarker throws.
        // If bit 2 of defaultMask is set, clipBounds becomes true whatever was passed; with a mask
        // of 0 the given value is kept. The result is then forwarded as the instance method's
        // second argument.
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: localBoundingBoxOf");
        } else {
            if ((defaultMask & 2) != 0) {
                clipBounds = true;
            }

            return receiver.localBoundingBoxOf(sourceCoordinates, clipBounds);
        }
    }

    public boolean isAttached();

    public long getSize();

    public long localPositionOf(LayoutCoordinates sourceCoordinates, long relativeToSource);

    public long localPositionOfClipped(LayoutCoordinates sourceCoordinates, long relativeToSource, boolean clipBounds);

    public long localToRoot(long relativeToLocal);

    public long localToWindow(long relativeToLocal);

    public Rect localBoundingBoxOf(LayoutCoordinates sourceCoordinates, boolean isRelativeToSource);

    public LayoutCoordinates getParentCoordinates();

    public long rootToLocal(long relativeToRoot);

    public long windowToLocal(long relativeToWindow);

    public long rootToWindow(long relativeToRoot);

    public void transformToRoot(float[] matrix);

    public void transformFrom(LayoutCoordinates sourceCoordinates, float[] matrix);
}
