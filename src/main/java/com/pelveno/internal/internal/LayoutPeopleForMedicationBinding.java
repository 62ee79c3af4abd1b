/*
 * Binds a LinearLayout that holds a TextView for more information and a Button for adding a
 * patient. Both inflate overloads end in bind, which resolves the TextView and then the Button,
 * and builds the instance only if both exist.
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
 * View binding for layout_people_for_medication.xml
 */
public final class LayoutPeopleForMedicationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvMoreInfo;
    /**
     * Uses the id btn_add_patient, the same id as the button in LayoutRequestErrorBinding. Each
     * bind searches only under the root it is given.
     */
    public final Button btnAddPatient;

    private LayoutPeopleForMedicationBinding(LinearLayout rootView, TextView tvMoreInfo, Button btnAddPatient) {
        this.rootView = rootView;
        this.tvMoreInfo = tvMoreInfo;
        this.btnAddPatient = btnAddPatient;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutPeopleForMedicationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation uses parent only for layout params. The explicit addView, reached when
     * attachToParent is true, requires a non-null parent.
     */
    public static LayoutPeopleForMedicationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_people_for_medication, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if both children are absent, the message names tv_more_info, since it is checked
     * before btn_add_patient.
     */
    public static LayoutPeopleForMedicationBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.tv_more_info;
            TextView tvMoreInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreInfo == null) {
                break missingId;
            }

            id = R.id.btn_add_patient;
            Button btnAddPatient = ViewBindings.findChildViewById(rootView, id);
            if (btnAddPatient == null) {
                break missingId;
            }

            return new LayoutPeopleForMedicationBinding((LinearLayout) rootView, tvMoreInfo, btnAddPatient);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
