package com.pelveno.internal.internal;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

public final class SurfaceWrapper extends DeferrableSurface {
    private final Surface surface;

    public SurfaceWrapper(Surface surface, Size size, int format) {
        super(size, format);
        this.surface = surface;
    }

    @Override
    public ListenableResult provideSurface() {
        return ResultFutures.immediate(this.surface);
    }

    public SurfaceWrapper(Surface surface) {
        this.surface = surface;
    }
}
