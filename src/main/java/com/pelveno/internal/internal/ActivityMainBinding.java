/*
 * Binds activity_main, whose FrameLayout root holds the content container, a loading overlay, the
 * navigation host and the bottom navigation bar. bind checks the four children in order and stops
 * at the first one missing. It wraps the loading overlay in a ShimmerViewContainerBinding. The
 * inflate overloads only create the tree and pass it to bind.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for activity_main.xml
 */
public final class ActivityMainBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout content;
    public final ShimmerViewContainerBinding loadingLayout;
    public final FragmentContainerView navHostFragmentActivityMain;
    public final BottomNavigationView navView;

    private ActivityMainBinding(FrameLayout rootView, LinearLayout content,
            ShimmerViewContainerBinding loadingLayout, FragmentContainerView navHostFragmentActivityMain,
            BottomNavigationView navView) {
        this.rootView = rootView;
        this.content = content;
        this.loadingLayout = loadingLayout;
        this.navHostFragmentActivityMain = navHostFragmentActivityMain;
        this.navView = navView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false; otherwise addView is called on it.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order content, loading_layout, nav_host_fragment_activity_main, nav_view.
     * The first absent view decides the id in the exception, even if later ones are also absent.
     */
    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.content;
        missingId:
        {
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // The loading overlay is exposed only through its own binding, not as a raw view.
            ShimmerViewContainerBinding bindingLoadingLayout = ShimmerViewContainerBinding.bind(loadingLayout);
            id = R.id.nav_host_fragment_activity_main;
            // The navigation host is found as a view only; the fragment inside it is not reached
            // from this binding.
            FragmentContainerView navHostFragmentActivityMain = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragmentActivityMain == null) {
                break missingId;
            }
            id = R.id.nav_view;
            BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }
            // Casting rootView to FrameLayout assumes the layout's root element is one; any other
            // root throws ClassCastException.
            return new ActivityMainBinding((FrameLayout) rootView, content, bindingLoadingLayout,
                    navHostFragmentActivityMain, navView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
