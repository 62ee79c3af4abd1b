/*
 * Binds the prescription method selection screen. inflate builds
 * R.layout.fragment_transfer_prescription_method_selection, and bind resolves the included rx
 * method options section, an error text and a continue button. The included section is found first
 * and immediately wrapped in LayoutTransferRxMethodBinding, then the two plain views are looked
 * up. bind returns only a fully populated binding and otherwise throws naming the missing id.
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
 * View binding for fragment_transfer_prescription_method_selection.xml
 */
public final class FragmentTransferPrescriptionMethodSelectionBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The included options layout, exposed as its own binding rather than as a raw View.
     */
    public final LayoutTransferRxMethodBinding rxMethodOptions;
    public final TextView errorText;
    public final Button continueButton;

    private FragmentTransferPrescriptionMethodSelectionBinding(LinearLayout rootView, LayoutTransferRxMethodBinding rxMethodOptions, TextView errorText, Button continueButton) {
        this.rootView = rootView;
        this.rxMethodOptions = rxMethodOptions;
        this.errorText = errorText;
        this.continueButton = continueButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTransferPrescriptionMethodSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTransferPrescriptionMethodSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_transfer_prescription_method_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTransferPrescriptionMethodSelectionBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.rx_method_options;
            View rxMethodOptions = ViewBindings.findChildViewById(rootView, id);
            if (rxMethodOptions == null) {
                break missingId;
            }
            // This nested bind runs right after its lookup succeeds, so it has already run even if
            // error_text or continue_button is missing and bind later throws.
            LayoutTransferRxMethodBinding binding_rxMethodOptions = LayoutTransferRxMethodBinding.bind(rxMethodOptions);

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so this binding cannot be built over a layout
            // whose root is another type.
            return new FragmentTransferPrescriptionMethodSelectionBinding((LinearLayout) rootView, binding_rxMethodOptions, errorText, continueButton);
        }
        // With rx_method_options and error_text present but continue_button absent, id ends as
        // continue_button and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
