/*
 * Wraps the fragment_patients layout, exposing its LinearLayout root, three nested bindings for a
 * loader, a sign-in section and an empty-patients section, a SwipeRefreshLayout, a patients
 * container and a RecyclerView. inflate produces the view tree, and bind resolves each id in
 * order, turning the first three into their own binding objects before the plain views are
 * checked. A NullPointerException naming the first absent id ends binding, so a returned instance
 * has every field set.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_patients.xml
 */
public final class FragmentPatientsBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * This field and the next two hold nested bindings, each built from the view found under its
     * id, rather than the views themselves.
     */
    public final ShimmerViewContainerBinding patientsLoader;
    public final LayoutSignInBinding signIn;
    public final LayoutEmptyPatientBinding emptyPatient;
    public final SwipeRefreshLayout swiper;
    public final LinearLayout patientsContainer;
    public final RecyclerView recyclerView;

    private FragmentPatientsBinding(LinearLayout rootView, ShimmerViewContainerBinding patientsLoader, LayoutSignInBinding signIn, LayoutEmptyPatientBinding emptyPatient, SwipeRefreshLayout swiper, LinearLayout patientsContainer, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.patientsLoader = patientsLoader;
        this.signIn = signIn;
        this.emptyPatient = emptyPatient;
        this.swiper = swiper;
        this.patientsContainer = patientsContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPatientsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation; it receives the root through
     * addView only when attachToParent is true.
     */
    public static FragmentPatientsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_patients, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPatientsBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.patients_loader;
            View patientsLoader = ViewBindings.findChildViewById(rootView, id);
            if (patientsLoader == null) {
                break missingId;
            }
            // Nested bindings are built in the same order as the lookups, so a failure inside
            // ShimmerViewContainerBinding.bind surfaces before sign_in is even searched for.
            ShimmerViewContainerBinding binding_patientsLoader = ShimmerViewContainerBinding.bind(patientsLoader);

            id = R.id.sign_in;
            View signIn = ViewBindings.findChildViewById(rootView, id);
            if (signIn == null) {
                break missingId;
            }
            LayoutSignInBinding binding_signIn = LayoutSignInBinding.bind(signIn);

            id = R.id.empty_patient;
            View emptyPatient = ViewBindings.findChildViewById(rootView, id);
            if (emptyPatient == null) {
                break missingId;
            }
            LayoutEmptyPatientBinding binding_emptyPatient = LayoutEmptyPatientBinding.bind(emptyPatient);

            // For example, with patients_loader, sign_in and empty_patient present but swiper
            // absent, id becomes R.id.swiper here, and the break leads to a message naming swiper.
            id = R.id.swiper;
            SwipeRefreshLayout swiper = ViewBindings.findChildViewById(rootView, id);
            if (swiper == null) {
                break missingId;
            }

            id = R.id.patients_container;
            LinearLayout patientsContainer = ViewBindings.findChildViewById(rootView, id);
            if (patientsContainer == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException after all lookups have succeeded.
            return new FragmentPatientsBinding((LinearLayout) rootView, binding_patientsLoader, binding_signIn, binding_emptyPatient, swiper, patientsContainer, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
