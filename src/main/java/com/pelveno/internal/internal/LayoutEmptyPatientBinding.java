/*
 * Gives typed access to the empty-patient layout's two buttons, more info and add patient. bind
 * finds rx_patient_more_info and then btn_add_patient_empty under the given root and wraps them
 * with that root as a LinearLayout. If either is absent, it throws a NullPointerException carrying
 * the resource name of the first missing view. Both inflate overloads produce the root and
 * delegate to bind.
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
 * View binding for layout_empty_patient.xml
 */
public final class LayoutEmptyPatientBinding implements ViewBinding {
    /**
     * Kept as LinearLayout so getRoot returns that type without a cast at call sites.
     */
    private final LinearLayout rootView;

    public final Button rxPatientMoreInfo;
    public final Button btnAddPatientEmpty;

    private LayoutEmptyPatientBinding(LinearLayout rootView, Button rxPatientMoreInfo, Button btnAddPatientEmpty) {
        this.rootView = rootView;
        this.rxPatientMoreInfo = rxPatientMoreInfo;
        this.btnAddPatientEmpty = btnAddPatientEmpty;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, nothing is attached and the root's XML layout params have nothing to resolve
     * against.
     */
    public static LayoutEmptyPatientBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutEmptyPatientBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false here and addView runs afterwards, so bind receives the inflated root
        // and not the parent.
        View root = inflater.inflate(R.layout.layout_empty_patient, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutEmptyPatientBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        // A missing view leaves this block by break, with id naming that view. The return inside
        // is reached only when both lookups succeed.
        missingId: {
            id = R.id.rx_patient_more_info;
            Button rxPatientMoreInfo = ViewBindings.findChildViewById(rootView, id);
            if (rxPatientMoreInfo == null) {
                break missingId;
            }

            id = R.id.btn_add_patient_empty;
            Button btnAddPatientEmpty = ViewBindings.findChildViewById(rootView, id);
            if (btnAddPatientEmpty == null) {
                break missingId;
            }

            // A root without both buttons never gets this far, and a root of a type other than
            // LinearLayout fails this cast with ClassCastException.
            return new LayoutEmptyPatientBinding((LinearLayout) rootView, rxPatientMoreInfo, btnAddPatientEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
