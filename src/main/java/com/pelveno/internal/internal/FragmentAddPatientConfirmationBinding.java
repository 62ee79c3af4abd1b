/*
 * Holds the single continue button of the add-patient confirmation layout together with its root.
 * Both inflate overloads hand the new root to bind, which succeeds only when continue_button is
 * found among the root's descendants and the root is a LinearLayout.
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
 * View binding for fragment_add_patient_confirmation.xml
 */
public final class FragmentAddPatientConfirmationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button continueButton;

    private FragmentAddPatientConfirmationBinding(LinearLayout rootView, Button continueButton) {
        this.rootView = rootView;
        this.continueButton = continueButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAddPatientConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent only for layout parameters; attaching is done here by hand, and
     * a true flag with a null parent fails at addView.
     */
    public static FragmentAddPatientConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_patient_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one lookup, id is R.id.continue_button whenever the exception is thrown, so the
     * message always names that resource.
     */
    public static FragmentAddPatientConfirmationBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout fails this cast with ClassCastException.
            return new FragmentAddPatientConfirmationBinding((LinearLayout) rootView, continueButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
