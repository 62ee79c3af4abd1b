package com.pelveno.internal.internal;

import android.opengl.EGLSurface;

/**
 * Value object to hold the info of a surface.
 */
public abstract class EglSurfaceInfo {
    public static EglSurfaceInfo create(EGLSurface surface, int width, int height) {
        return new EglSurfaceImpl(surface, width, height);
    }

    /** An EGL surface. */
    public abstract EGLSurface getSurface();

    /** The width of the surface. */
    public abstract int getWidth();

    /** The height of the surface. */
    public abstract int getHeight();
}
