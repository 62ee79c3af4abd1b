/*
 * Binds the prescription information form in the transfer flow. inflate builds
 * R.layout.fragment_transfer_prescription_information, and bind resolves the rx number input, the
 * medication name input and the save button in that order. All three must be present; the first
 * missing one stops the lookups, and bind throws with its resource name instead of returning.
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
import com.pelveno.pharmacyonline.ui.common.CustomInputView;

/**
 * View binding for fragment_transfer_prescription_information.xml
 */
public final class FragmentTransferPrescriptionInformationBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The inputs are CustomInputView instances found by id. This class only exposes them and
     * neither reads nor validates their values.
     */
    public final CustomInputView rxNumberInput;
    public final CustomInputView medicationNameInput;
    public final Button saveButton;

    private FragmentTransferPrescriptionInformationBinding(LinearLayout rootView, CustomInputView rxNumberInput, CustomInputView medicationNameInput, Button saveButton) {
        this.rootView = rootView;
        this.rxNumberInput = rxNumberInput;
        this.medicationNameInput = medicationNameInput;
        this.saveButton = saveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attach. The returned root is detached, so the caller
     * adds it where needed.
     */
    public static FragmentTransferPrescriptionInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTransferPrescriptionInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_transfer_prescription_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTransferPrescriptionInformationBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.rx_number_input;
            CustomInputView rxNumberInput = ViewBindings.findChildViewById(rootView, id);
            if (rxNumberInput == null) {
                break missingId;
            }

            id = R.id.medication_name_input;
            CustomInputView medicationNameInput = ViewBindings.findChildViewById(rootView, id);
            if (medicationNameInput == null) {
                break missingId;
            }

            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            // Reached only after all three lookups returned non-null, so none of the binding's
            // public fields is null.
            return new FragmentTransferPrescriptionInformationBinding((LinearLayout) rootView, rxNumberInput, medicationNameInput, saveButton);
        }
        // id still holds the failed lookup's id. If rx_number_input is missing, the first check
        // breaks out and neither medication_name_input nor save_button is searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
