/*
 * Wraps the fragment_patient_bottom_sheet layout and exposes its LinearLayout root, a close button
 * and an info text. inflate creates the views and hands them to bind, which looks both ids up
 * under the root and builds the binding only when both are present.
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
 * View binding for fragment_patient_bottom_sheet.xml
 */
public final class FragmentPatientBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button closeButton;
    public final TextView infoText;

    private FragmentPatientBottomSheetBinding(LinearLayout rootView, Button closeButton, TextView infoText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.infoText = infoText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPatientBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it directly; the
     * inflater itself is always told not to attach.
     */
    public static FragmentPatientBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_patient_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPatientBottomSheetBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.close_button;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            // Both views were found at this point, and the cast needs the root passed to bind to
            // be a LinearLayout. If info_text is missing instead, the break leaves id as
            // R.id.info_text and the thrown message names it.
            return new FragmentPatientBottomSheetBinding((LinearLayout) rootView, closeButton, infoText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
