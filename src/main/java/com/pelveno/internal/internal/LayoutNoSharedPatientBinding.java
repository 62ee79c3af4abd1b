/*
 * Binds a LinearLayout whose only required child is a share-profile Button. inflate creates the
 * tree from R.layout.layout_no_shared_patient and passes its root to bind, which builds the
 * instance once that button is found.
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
 * View binding for layout_no_shared_patient.xml
 */
public final class LayoutNoSharedPatientBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnShareProfile;

    private LayoutNoSharedPatientBinding(LinearLayout rootView, Button btnShareProfile) {
        this.rootView = rootView;
        this.btnShareProfile = btnShareProfile;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutNoSharedPatientBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent for layout params but never attaches the root. addView runs only
     * when attachToParent is true, and then parent must be non-null.
     */
    public static LayoutNoSharedPatientBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_no_shared_patient, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single lookup, any failed lookup reports btn_share_profile. A root that is not a
     * LinearLayout fails with ClassCastException at the constructor call.
     */
    public static LayoutNoSharedPatientBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.btn_share_profile;
            Button btnShareProfile = ViewBindings.findChildViewById(rootView, id);
            if (btnShareProfile == null) {
                break missingId;
            }

            return new LayoutNoSharedPatientBinding((LinearLayout) rootView, btnShareProfile);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
