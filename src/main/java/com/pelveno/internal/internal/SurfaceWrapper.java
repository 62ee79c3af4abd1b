/*
 * DeferrableSurface that already holds its Surface, so provideSurface returns an immediately
 * completed future with it; one constructor passes size and format to the superclass, the other
 * uses its no-argument constructor.
 */
package com.pelveno.internal.internal;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class SurfaceWrapper extends DeferrableSurface {
    private final Surface surface;

    public SurfaceWrapper(Surface surface, Size size, int format) {
        super(size, format);
        this.surface = surface;
    }

    @Override
    public ListenableFuture provideSurface() {
        return Futures.immediateFuture(this.surface);
    }

    public SurfaceWrapper(Surface surface) {
        this.surface = surface;
    }
}
