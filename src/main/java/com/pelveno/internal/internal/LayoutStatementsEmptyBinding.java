/*
 * Binds a LinearLayout that contains a TextView, emptyText, and a Button, addPatientButton.
 * inflate builds the tree from R.layout.layout_statements_empty and passes the root to bind, which
 * requires both children before it constructs the instance.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for layout_statements_empty.xml
 */
public final class LayoutStatementsEmptyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView emptyText;
    public final Button addPatientButton;

    private LayoutStatementsEmptyBinding(LinearLayout rootView, TextView emptyText, Button addPatientButton) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.addPatientButton = addPatientButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutStatementsEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent lends layout params during inflation only; the root is added to parent when
     * attachToParent is true, which needs a non-null parent.
     */
    public static LayoutStatementsEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_statements_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: a root missing both children reports empty_text, because it is checked before
     * add_patient_button.
     */
    public static LayoutStatementsEmptyBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.add_patient_button;
            Button addPatientButton = ViewBindings.findChildViewById(rootView, id);
            if (addPatientButton == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded, so neither field of the result is ever
            // null. A root that is not a LinearLayout throws ClassCastException at this cast.
            return new LayoutStatementsEmptyBinding((LinearLayout) rootView, emptyText, addPatientButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
