/*
 * Wraps an inflated ShimmerFrameLayout as a view binding whose root is that layout. fromView
 * throws a NullPointerException with message "rootView" for a null view. It casts any other view,
 * so a view that is not a ShimmerFrameLayout raises a ClassCastException.
 */
package com.pelveno.internal.internal;

import android.view.View;

import androidx.viewbinding.ViewBinding;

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

    public ShimmerFrameLayout getRoot() {
        return this.rootView;
    }
}
