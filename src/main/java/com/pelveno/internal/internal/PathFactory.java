/*
 * Abstract factory for a rounded Path between a start point and an end point.
 */
package com.pelveno.internal.internal;

import android.graphics.Path;

public abstract class PathFactory {
    public abstract Path createRoundedPath(float startX, float startY, float endX, float endY);
}
