/*
 * Binds the shared-profiles screen: a loading include, a content container with a list and an
 * add-patient button, a no-shared-patient include and a request-error include, all under one
 * LinearLayout root. inflate builds the tree and calls bind. bind resolves six views by ID in
 * declaration order and turns each of the three includes into its own nested binding right after
 * finding it. Every view is required, so the layout must contain the loading, content, empty and
 * error parts together, and a missing one stops binding with a NullPointerException naming its ID.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_shared_profiles.xml
 */
public final class FragmentSharedProfilesBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as a nested binding of an included layout, built from the view under
     * R.id.progress_bar.
     */
    public final ShimmerViewContainerBinding progressBar;
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;
    public final Button btnAddPatient;
    public final LayoutNoSharedPatientBinding noSharedPatient;
    public final LayoutRequestErrorBinding requestError;

    private FragmentSharedProfilesBinding(LinearLayout rootView, ShimmerViewContainerBinding progressBar, LinearLayout contentLayout, RecyclerView recyclerView, Button btnAddPatient, LayoutNoSharedPatientBinding noSharedPatient, LayoutRequestErrorBinding requestError) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.btnAddPatient = btnAddPatient;
        this.noSharedPatient = noSharedPatient;
        this.requestError = requestError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSharedProfilesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSharedProfilesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_shared_profiles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSharedProfilesBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.progress_bar;
            // Held as a plain View only until the nested bind call; a missing include stops here
            // before that call runs.
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            ShimmerViewContainerBinding binding_progressBar = ShimmerViewContainerBinding.bind(progressBar);

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.btn_add_patient;
            Button btnAddPatient = ViewBindings.findChildViewById(rootView, id);
            if (btnAddPatient == null) {
                break missingId;
            }

            // Nested bindings are built in lookup order, so if request_error is absent, the two
            // earlier nested binds have already run before the throw.
            id = R.id.no_shared_patient;
            View noSharedPatient = ViewBindings.findChildViewById(rootView, id);
            if (noSharedPatient == null) {
                break missingId;
            }
            LayoutNoSharedPatientBinding binding_noSharedPatient = LayoutNoSharedPatientBinding.bind(noSharedPatient);

            id = R.id.request_error;
            View requestError = ViewBindings.findChildViewById(rootView, id);
            if (requestError == null) {
                break missingId;
            }
            LayoutRequestErrorBinding binding_requestError = LayoutRequestErrorBinding.bind(requestError);

            // The root is cast to LinearLayout only after all six lookups and three nested binds
            // succeed.
            return new FragmentSharedProfilesBinding((LinearLayout) rootView, binding_progressBar, contentLayout, recyclerView, btnAddPatient, binding_noSharedPatient, binding_requestError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
