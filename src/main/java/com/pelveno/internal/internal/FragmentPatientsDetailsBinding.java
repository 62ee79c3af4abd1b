/*
 * Wraps the fragment_patients_details layout, exposing its LinearLayout root, a nested loading
 * binding, a content LinearLayout and four buttons for prescriptions, statements, profile sharing
 * and patient removal. bind is the single path to an instance: both inflate overloads call it, and
 * it resolves each id under the root before the private constructor stores the results. A missing
 * id stops binding with a NullPointerException, so every field of a returned object refers to a
 * real view.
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
 * View binding for fragment_patients_details.xml
 */
public final class FragmentPatientsDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Built by ShimmerViewContainerBinding.bind from the view under loading_layout; contentLayout
     * is a separate view found by its own id.
     */
    public final ShimmerViewContainerBinding loadingLayout;
    public final LinearLayout contentLayout;
    public final Button prescriptionsButton;
    public final Button statementsButton;
    public final Button shareProfileButton;
    public final Button removePatientButton;

    private FragmentPatientsDetailsBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingLayout, LinearLayout contentLayout, Button prescriptionsButton, Button statementsButton, Button shareProfileButton, Button removePatientButton) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.contentLayout = contentLayout;
        this.prescriptionsButton = prescriptionsButton;
        this.statementsButton = statementsButton;
        this.shareProfileButton = shareProfileButton;
        this.removePatientButton = removePatientButton;
    }

    /**
     * Returns the LinearLayout that bind cast from its argument, which is the same object inflate
     * produced.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPatientsDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false and attaches by hand, so when attachToParent is
     * true and parent is null, the addView call throws a NullPointerException.
     */
    public static FragmentPatientsDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_patients_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPatientsDetailsBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            ShimmerViewContainerBinding binding_loadingLayout = ShimmerViewContainerBinding.bind(loadingLayout);

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Each button from here on is resolved the same way. If share_profile_button is
            // missing after the first two buttons resolved, id is R.id.share_profile_button when
            // the block is left.
            id = R.id.prescriptions_button;
            Button prescriptionsButton = ViewBindings.findChildViewById(rootView, id);
            if (prescriptionsButton == null) {
                break missingId;
            }

            id = R.id.statements_button;
            Button statementsButton = ViewBindings.findChildViewById(rootView, id);
            if (statementsButton == null) {
                break missingId;
            }

            id = R.id.share_profile_button;
            Button shareProfileButton = ViewBindings.findChildViewById(rootView, id);
            if (shareProfileButton == null) {
                break missingId;
            }

            id = R.id.remove_patient_button;
            Button removePatientButton = ViewBindings.findChildViewById(rootView, id);
            if (removePatientButton == null) {
                break missingId;
            }

            return new FragmentPatientsDetailsBinding((LinearLayout) rootView, binding_loadingLayout, contentLayout, prescriptionsButton, statementsButton, shareProfileButton, removePatientButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
