/*
 * Binds the pharmacy method selection screen of the transfer flow. inflate builds
 * R.layout.fragment_transfer_pharmacy_method_selection, and bind resolves a title, an included
 * method-selection section, an error text and a continue button. The included section is wrapped
 * in LayoutTransferPharmacyMethodBinding as soon as it is found, between the title lookup and the
 * error text lookup. bind returns only when every lookup succeeds, and otherwise throws naming the
 * first missing id.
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
 * View binding for fragment_transfer_pharmacy_method_selection.xml
 */
public final class FragmentTransferPharmacyMethodSelectionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleView;
    /**
     * Nested binding for the included selection section, wrapping the view found under
     * R.id.method_selection.
     */
    public final LayoutTransferPharmacyMethodBinding methodSelection;
    /**
     * A required view in the layout; this class does not decide whether it is shown.
     */
    public final TextView selectionError;
    public final Button continueButton;

    private FragmentTransferPharmacyMethodSelectionBinding(LinearLayout rootView, TextView titleView, LayoutTransferPharmacyMethodBinding methodSelection, TextView selectionError, Button continueButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.methodSelection = methodSelection;
        this.selectionError = selectionError;
        this.continueButton = continueButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTransferPharmacyMethodSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTransferPharmacyMethodSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_transfer_pharmacy_method_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTransferPharmacyMethodSelectionBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.method_selection;
            View methodSelection = ViewBindings.findChildViewById(rootView, id);
            if (methodSelection == null) {
                break missingId;
            }
            // Binding the include here, before selection_error is checked, means this nested bind
            // has already run if a later lookup fails.
            LayoutTransferPharmacyMethodBinding binding_methodSelection = LayoutTransferPharmacyMethodBinding.bind(methodSelection);

            id = R.id.selection_error;
            TextView selectionError = ViewBindings.findChildViewById(rootView, id);
            if (selectionError == null) {
                break missingId;
            }

            id = R.id.continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout and passed with the nested binding in place of the
            // raw method_selection view.
            return new FragmentTransferPharmacyMethodSelectionBinding((LinearLayout) rootView, titleView, binding_methodSelection, selectionError, continueButton);
        }
        // For example, if continue_button is missing, the three earlier lookups and the nested
        // bind complete, and the message names continue_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
