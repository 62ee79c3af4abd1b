/*
 * Binds the share-patient layout, a patient list and a share button under a LinearLayout root.
 * Both inflate overloads route through the three-argument one, which inflates and calls bind. bind
 * finds the list, then the button, and throws NullPointerException naming the first absent ID.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_share_patient.xml
 */
public final class FragmentSharePatientBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView patientsRecyclerView;
    public final Button shareButton;

    private FragmentSharePatientBinding(LinearLayout rootView, RecyclerView patientsRecyclerView, Button shareButton) {
        this.rootView = rootView;
        this.patientsRecyclerView = patientsRecyclerView;
        this.shareButton = shareButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSharePatientBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSharePatientBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the return value as the inflated root, which bind
        // needs; addView then attaches it only when requested, and it throws on a null parent.
        View root = inflater.inflate(R.layout.fragment_share_patient, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSharePatientBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.patients_recycler_view;
            RecyclerView patientsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (patientsRecyclerView == null) {
                break missingId;
            }

            id = R.id.share_button;
            Button shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            // Only reached when both lookups succeed; if share_button is absent, for example, id
            // is R.id.share_button and control goes to the throw instead.
            return new FragmentSharePatientBinding((LinearLayout) rootView, patientsRecyclerView, shareButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
