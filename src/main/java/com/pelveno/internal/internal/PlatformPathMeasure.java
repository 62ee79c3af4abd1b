/*
 * Implements PathMeasurement on top of Android's PathMeasure. Only PlatformPath instances can be
 * passed in, since the platform class measures their underlying android.graphics.Path. Any other
 * GraphicsPath makes getSegment or setPath throw UnsupportedOperationException.
 */
package com.pelveno.internal.internal;

import android.graphics.Path;
import android.graphics.PathMeasure;

public final class PlatformPathMeasure  implements PathMeasurement {

    private final PathMeasure measure;

    public PlatformPathMeasure(PathMeasure measure) {
        this.measure = measure;
    }


    @Override
    public float getLength() {
        return this.measure.getLength();
    }

    @Override
    public boolean getSegment(float startDistance, float stopDistance, GraphicsPath destination, boolean startWithMoveTo) {
        PathMeasure measure = this.measure;
        // A null destination also fails this instanceof test and throws.
        if (destination instanceof PlatformPath) {
            return measure.getSegment(startDistance, stopDistance, ((PlatformPath) destination).asAndroidPath(), startWithMoveTo);
        }
        throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
    }

    @Override
    public void setPath(GraphicsPath source, boolean boolForceClosed) {
        PathMeasure measure = this.measure;
        Path path = null;
        // A null source is forwarded to the platform measure as a null Path rather than rejected.
        if (source != null) {
            if (source instanceof PlatformPath) {
                path = ((PlatformPath) source).asAndroidPath();
            } else {
                throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
            }
        }
        measure.setPath(path, boolForceClosed);
    }
}
