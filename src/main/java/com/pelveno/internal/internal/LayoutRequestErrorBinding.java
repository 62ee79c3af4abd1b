/*
 * Binds a LinearLayout that shows an error message in a TextView next to a Button. inflate builds
 * the tree from R.layout.layout_request_error and hands it to bind. bind requires tv_error_message
 * and btn_add_patient below the root before it constructs the instance.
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
 * View binding for layout_request_error.xml
 */
public final class LayoutRequestErrorBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvErrorMessage;
    /**
     * Resolved by R.id.btn_add_patient, the same id that LayoutPeopleForMedicationBinding uses;
     * each lookup stays within this binding's own root.
     */
    public final Button btnAddPatient;

    private LayoutRequestErrorBinding(LinearLayout rootView, TextView tvErrorMessage, Button btnAddPatient) {
        this.rootView = rootView;
        this.tvErrorMessage = tvErrorMessage;
        this.btnAddPatient = btnAddPatient;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutRequestErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params while inflating but is not attached to. addView runs only for
     * attachToParent true, which then needs a non-null parent.
     */
    public static LayoutRequestErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_request_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: a tree missing only the Button reports btn_add_patient, while one missing both
     * children reports tv_error_message.
     */
    public static LayoutRequestErrorBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.tv_error_message;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }

            id = R.id.btn_add_patient;
            Button btnAddPatient = ViewBindings.findChildViewById(rootView, id);
            if (btnAddPatient == null) {
                break missingId;
            }

            return new LayoutRequestErrorBinding((LinearLayout) rootView, tvErrorMessage, btnAddPatient);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
