/*
 * Binds the prescription_number_helper layout, which has a LinearLayout root and one required
 * close button. inflate creates the view and bind checks that the button exists, throwing a
 * NullPointerException with its resource name when it does not.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for prescription_number_helper.xml
 */
public final class PrescriptionNumberHelperBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button closeButton;

    private PrescriptionNumberHelperBinding(LinearLayout rootView, Button closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PrescriptionNumberHelperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PrescriptionNumberHelperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The addView below attaches the view and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.prescription_number_helper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PrescriptionNumberHelperBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.close_button;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new PrescriptionNumberHelperBinding((LinearLayout) rootView, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
