/*
 * Holds the four choice buttons of the add-patient selection layout, btnYourself, btnChild, btnPet
 * and btnAnother, with their root. Both inflate overloads pass the new root to bind, which finds
 * the buttons in that order and throws at the first missing one.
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
 * View binding for fragment_add_patient_selection.xml
 */
public final class FragmentAddPatientSelectionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnYourself;
    public final Button btnChild;
    public final Button btnPet;
    public final Button btnAnother;

    private FragmentAddPatientSelectionBinding(LinearLayout rootView, Button btnYourself, Button btnChild, Button btnPet, Button btnAnother) {
        this.rootView = rootView;
        this.btnYourself = btnYourself;
        this.btnChild = btnChild;
        this.btnPet = btnPet;
        this.btnAnother = btnAnother;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAddPatientSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false so the inflater returns the new root for bind; attaching afterwards
     * needs a non-null parent.
     */
    public static FragmentAddPatientSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_patient_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if btn_pet is missing, btn_yourself and btn_child are found, id is left at
     * R.id.btn_pet and the exception names it; btn_another is not looked up. No listeners are set
     * here, so clicks are wired by the caller.
     */
    public static FragmentAddPatientSelectionBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.btn_yourself;
            Button btnYourself = ViewBindings.findChildViewById(rootView, id);
            if (btnYourself == null) {
                break missingId;
            }

            id = R.id.btn_child;
            Button btnChild = ViewBindings.findChildViewById(rootView, id);
            if (btnChild == null) {
                break missingId;
            }

            id = R.id.btn_pet;
            Button btnPet = ViewBindings.findChildViewById(rootView, id);
            if (btnPet == null) {
                break missingId;
            }

            id = R.id.btn_another;
            Button btnAnother = ViewBindings.findChildViewById(rootView, id);
            if (btnAnother == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new FragmentAddPatientSelectionBinding((LinearLayout) rootView, btnYourself, btnChild, btnPet, btnAnother);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
