/*
 * Gives typed access to the settings screen's views: a loading include, a logged-out include, a
 * logged-in container with a list, and a version label. inflate creates the tree from the settings
 * layout, and bind resolves each view by ID. The two includes are found as plain views and passed
 * to their own binding classes' bind, so their children are reached through nested bindings. Every
 * view is required, including both the logged-in and logged-out parts, so a layout missing either
 * state fails at bind time.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_settings.xml
 */
public final class FragmentSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Binding that wraps the included view found under R.id.loading, not the view itself.
     */
    public final ShimmerViewContainerBinding loading;
    public final LayoutLoggedOutBinding loggedOut;
    public final LinearLayout loggedIn;
    public final RecyclerView recyclerView;
    public final TextView appVersion;

    private FragmentSettingsBinding(LinearLayout rootView, ShimmerViewContainerBinding loading, LayoutLoggedOutBinding loggedOut, LinearLayout loggedIn, RecyclerView recyclerView, TextView appVersion) {
        this.rootView = rootView;
        this.loading = loading;
        this.loggedOut = loggedOut;
        this.loggedIn = loggedIn;
        this.recyclerView = recyclerView;
        this.appVersion = appVersion;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSettingsBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading;
            // Found as a plain View because only the nested binding needs its type; if it is
            // absent, the nested bind is never called.
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            ShimmerViewContainerBinding binding_loading = ShimmerViewContainerBinding.bind(loading);

            id = R.id.logged_out;
            View loggedOut = ViewBindings.findChildViewById(rootView, id);
            if (loggedOut == null) {
                break missingId;
            }
            LayoutLoggedOutBinding binding_loggedOut = LayoutLoggedOutBinding.bind(loggedOut);

            id = R.id.logged_in;
            LinearLayout loggedIn = ViewBindings.findChildViewById(rootView, id);
            if (loggedIn == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.app_version;
            TextView appVersion = ViewBindings.findChildViewById(rootView, id);
            if (appVersion == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; it runs after every child was found, so a
            // wrong root type surfaces as ClassCastException rather than as the missing-view
            // message.
            return new FragmentSettingsBinding((LinearLayout) rootView, binding_loading, binding_loggedOut, loggedIn, recyclerView, appVersion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
