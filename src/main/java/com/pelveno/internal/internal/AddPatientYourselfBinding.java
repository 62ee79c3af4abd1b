/*
 * Gives typed access to the views of the fragment_add_patient_yourself layout. inflate builds the
 * layout and hands its root to bind. bind looks up the okay button and the patient-name text by ID
 * and wraps them, together with the root LinearLayout, in a binding. A binding is created only
 * when both children are found.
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
 * View binding for fragment_add_patient_yourself.xml
 */
public final class AddPatientYourselfBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnOkay;
    public final TextView patientName;

    private AddPatientYourselfBinding(LinearLayout rootView, Button btnOkay, TextView patientName) {
        this.rootView = rootView;
        this.btnOkay = btnOkay;
        this.patientName = patientName;
    }

    public static AddPatientYourselfBinding bind(View view) {
        // id always holds the view being looked up, so the exception below names the first missing
        // one. If the button lookup fails, the message names btn_okay; if the button is found but
        // the text is not, it names patient_name.
        int id = R.id.btn_okay;
        Button btn = (Button) ViewBindings.findChildViewById(view, R.id.btn_okay);
        if (btn != null) {
            id = R.id.patient_name;
            TextView tv = (TextView) ViewBindings.findChildViewById(view, R.id.patient_name);
            if (tv != null) {
                // The root is cast to LinearLayout, so a view of any other type fails here with
                // ClassCastException.
                return new AddPatientYourselfBinding((LinearLayout) view, btn, tv);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    public static AddPatientYourselfBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AddPatientYourselfBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the parent only supplies layout params. Attaching is left to z,
        // and with z true viewGroup must be non-null.
        View view = layoutInflater.inflate(R.layout.fragment_add_patient_yourself, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
