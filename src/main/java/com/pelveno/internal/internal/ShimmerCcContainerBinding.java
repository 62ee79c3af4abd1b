/*
 * Inflates or wraps shimmer_cc_container, whose root must be a ShimmerFrameLayout, and returns
 * that root through getRoot. Both inflate overloads end in bind, and the one-argument form leaves
 * the view detached.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for shimmer_cc_container.xml
 */
public final class ShimmerCcContainerBinding implements ViewBinding {
    private final ShimmerFrameLayout rootView;

    private ShimmerCcContainerBinding(ShimmerFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    public static ShimmerCcContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShimmerCcContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false here so that the addView below is the only attach; parent must not be null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.shimmer_cc_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShimmerCcContainerBinding bind(View rootView) {
        // A null root throws NullPointerException naming rootView, and a root of another type
        // fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ShimmerCcContainerBinding((ShimmerFrameLayout) rootView);
    }
}
