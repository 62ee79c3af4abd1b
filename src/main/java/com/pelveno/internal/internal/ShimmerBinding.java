/*
 * View binding that wraps a root view expected to be a ShimmerFrameLayout and hands it back
 * through getShimmer.
 */
package com.pelveno.internal.internal;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerBinding implements ViewBinding {
    private final ShimmerFrameLayout shimmerLayout;

    private ShimmerBinding(ShimmerFrameLayout rootView) {
        this.shimmerLayout = rootView;
    }

    /**
     * A null root throws NullPointerException with the message rootView; a view of another type
     * fails the cast with ClassCastException.
     */
    public static ShimmerBinding of(View rootView) {
        if (rootView == null) {
           throw new NullPointerException("rootView");
        } else {
            return new ShimmerBinding((ShimmerFrameLayout)rootView);
        }
    }

    public ShimmerFrameLayout getShimmer() {
        return this.shimmerLayout;
    }
}
