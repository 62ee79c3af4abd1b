package com.pelveno.internal.internal;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerFrameBinding implements ViewBinding {
    private final ShimmerFrameLayout rootView;

    private ShimmerFrameBinding(ShimmerFrameLayout rootView) {
        this.rootView = rootView;
    }

    public static ShimmerFrameBinding fromView(View view) {
        if (view != null) {
            return new ShimmerFrameBinding((ShimmerFrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public ShimmerFrameLayout getShimmerFrameLayout() {
        return this.rootView;
    }
}
