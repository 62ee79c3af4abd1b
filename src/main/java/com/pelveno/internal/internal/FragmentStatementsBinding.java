/*
 * Binds the statements screen, all under a LinearLayout root: a loading include, a content
 * container, a patient list, start and end date texts, a submit button and an empty-state include.
 * inflate produces the tree, and bind resolves seven views by ID, wrapping the two includes in
 * nested bindings. It then builds the instance through the private constructor. The date fields
 * are plain TextViews, and nothing in this class sets or reads their text.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_statements.xml
 */
public final class FragmentStatementsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ShimmerViewContainerBinding loadingLayout;
    public final LinearLayout contentLayout;
    public final RecyclerView patientList;
    public final TextView startDate;
    public final TextView endDate;
    public final Button submitButton;
    public final LayoutStatementsEmptyBinding emptyLayout;

    private FragmentStatementsBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingLayout, LinearLayout contentLayout, RecyclerView patientList, TextView startDate, TextView endDate, Button submitButton, LayoutStatementsEmptyBinding emptyLayout) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.contentLayout = contentLayout;
        this.patientList = patientList;
        this.startDate = startDate;
        this.endDate = endDate;
        this.submitButton = submitButton;
        this.emptyLayout = emptyLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentStatementsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentStatementsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent only to build layout params; the explicit addView is what
        // attaches, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_statements, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentStatementsBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        // Seven lookups run in this order: loading_layout, content_layout, patient_list,
        // start_date, end_date, submit_button, empty_layout. If end_date is the first absent one,
        // the message names it and empty_layout is never looked up.
        missingId: {
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            ShimmerViewContainerBinding binding_loadingLayout = ShimmerViewContainerBinding.bind(loadingLayout);

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.patient_list;
            RecyclerView patientList = ViewBindings.findChildViewById(rootView, id);
            if (patientList == null) {
                break missingId;
            }

            id = R.id.start_date;
            TextView startDate = ViewBindings.findChildViewById(rootView, id);
            if (startDate == null) {
                break missingId;
            }

            id = R.id.end_date;
            TextView endDate = ViewBindings.findChildViewById(rootView, id);
            if (endDate == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            // Located as a plain View and then handed to the nested binding's bind, as done for
            // loading_layout above.
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            LayoutStatementsEmptyBinding binding_emptyLayout = LayoutStatementsEmptyBinding.bind(emptyLayout);

            // Reached only when all seven views exist; the cast then needs the root itself to be a
            // LinearLayout.
            return new FragmentStatementsBinding((LinearLayout) rootView, binding_loadingLayout, contentLayout, patientList, startDate, endDate, submitButton, binding_emptyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
