/*
 * Holds direct references to the two views of the child-warning layout, a description text and a
 * confirm button. Both inflate overloads pass the new root to bind, which looks up
 * description_text and then confirm_button and throws on the first one absent.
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
 * View binding for fragment_add_patient_child_warning.xml
 */
public final class FragmentAddPatientChildWarningBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView descriptionText;
    public final Button confirmButton;

    private FragmentAddPatientChildWarningBinding(LinearLayout rootView, TextView descriptionText, Button confirmButton) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAddPatientChildWarningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false so the inflater returns the new root, not the parent; attaching, if
     * asked for, happens afterwards and needs a non-null parent.
     */
    public static FragmentAddPatientChildWarningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_patient_child_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if only confirm_button is missing, description_text is found, id is left at
     * R.id.confirm_button and the exception names it.
     */
    public static FragmentAddPatientChildWarningBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; another type throws ClassCastException here.
            return new FragmentAddPatientChildWarningBinding((LinearLayout) rootView, descriptionText, confirmButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
