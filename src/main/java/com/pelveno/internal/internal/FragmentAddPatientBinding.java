/*
 * Holds direct references to the views of the add-patient form, so a screen works with them
 * without its own id lookups. Either inflate overload creates the tree and passes its root to
 * bind, which resolves nine ids in order, wraps the loading area in a nested binding and throws on
 * the first id it cannot find. The fields are final and set once, so each instance keeps the views
 * found at bind time for its whole life.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_add_patient.xml
 */
public final class FragmentAddPatientBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * A nested binding built from the view under loading_layout, not the raw view itself.
     */
    public final ShimmerViewContainerBinding loadingLayout;
    public final LinearLayout layoutButtonContent;
    /**
     * The text input layout and the edit text are bound as two separate fields, each by its own
     * id, so callers use whichever one an operation needs.
     */
    public final TextInputLayout textInputLayoutRxNumber;
    public final TextInputEditText editTextRxNumber;
    /**
     * A plain TextView apart from textInputLayoutRxNumber; nothing in this class connects them, so
     * showing or hiding this error is left to the caller.
     */
    public final TextView textRxNumberError;
    public final TextView textPrescriptionHelper;
    public final CheckBox checkboxAgreement;
    public final TextView textCheckboxError;
    public final Button buttonAddPatient;

    private FragmentAddPatientBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingLayout, LinearLayout layoutButtonContent, TextInputLayout textInputLayoutRxNumber, TextInputEditText editTextRxNumber, TextView textRxNumberError, TextView textPrescriptionHelper, CheckBox checkboxAgreement, TextView textCheckboxError, Button buttonAddPatient) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.layoutButtonContent = layoutButtonContent;
        this.textInputLayoutRxNumber = textInputLayoutRxNumber;
        this.editTextRxNumber = editTextRxNumber;
        this.textRxNumberError = textRxNumberError;
        this.textPrescriptionHelper = textPrescriptionHelper;
        this.checkboxAgreement = checkboxAgreement;
        this.textCheckboxError = textCheckboxError;
        this.buttonAddPatient = buttonAddPatient;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAddPatientBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent lets the inflater size the root for that container, while attachToRoot
     * stays false so the returned view is the new root that bind expects, not the parent.
     */
    public static FragmentAddPatientBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_patient, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers that attach must
        // supply the container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: with text_prescription_helper absent, the five lookups before it succeed, id is
     * left at R.id.text_prescription_helper and the thrown message names that resource; views
     * later in the order are never looked up.
     */
    public static FragmentAddPatientBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            ShimmerViewContainerBinding binding_loadingLayout = ShimmerViewContainerBinding.bind(loadingLayout);

            id = R.id.layout_button_content;
            LinearLayout layoutButtonContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtonContent == null) {
                break missingId;
            }

            id = R.id.text_input_layout_rx_number;
            TextInputLayout textInputLayoutRxNumber = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutRxNumber == null) {
                break missingId;
            }

            id = R.id.edit_text_rx_number;
            TextInputEditText editTextRxNumber = ViewBindings.findChildViewById(rootView, id);
            if (editTextRxNumber == null) {
                break missingId;
            }

            id = R.id.text_rx_number_error;
            TextView textRxNumberError = ViewBindings.findChildViewById(rootView, id);
            if (textRxNumberError == null) {
                break missingId;
            }

            id = R.id.text_prescription_helper;
            TextView textPrescriptionHelper = ViewBindings.findChildViewById(rootView, id);
            if (textPrescriptionHelper == null) {
                break missingId;
            }

            id = R.id.checkbox_agreement;
            CheckBox checkboxAgreement = ViewBindings.findChildViewById(rootView, id);
            if (checkboxAgreement == null) {
                break missingId;
            }

            id = R.id.text_checkbox_error;
            TextView textCheckboxError = ViewBindings.findChildViewById(rootView, id);
            if (textCheckboxError == null) {
                break missingId;
            }

            id = R.id.button_add_patient;
            Button buttonAddPatient = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddPatient == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // nine lookups have passed.
            return new FragmentAddPatientBinding((LinearLayout) rootView, binding_loadingLayout, layoutButtonContent, textInputLayoutRxNumber, editTextRxNumber, textRxNumberError, textPrescriptionHelper, checkboxAgreement, textCheckboxError, buttonAddPatient);
        }
        // The message carries the full resource name rather than the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
