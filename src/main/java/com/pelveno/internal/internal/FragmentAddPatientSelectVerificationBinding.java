/*
 * Holds direct references to the verification-choice layout: a loading area wrapped in its own
 * binding, a content layout, a radio group of options and two buttons. Either inflate overload
 * passes the new root to bind, which resolves five ids in order and throws on the first missing
 * one. An instance exists only when all five were found and the root is a LinearLayout.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_add_patient_select_verification.xml
 */
public final class FragmentAddPatientSelectVerificationBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Built by ShimmerViewContainerBinding.bind from the view under loading_view; the id here is
     * loading_view, not the loading_layout id the acknowledgement and add-patient bindings look
     * up.
     */
    public final ShimmerViewContainerBinding loadingView;
    public final LinearLayout contentLayout;
    /**
     * Typed as the RadioGroup itself; the individual options inside it are not bound here, so
     * callers reach them through the group.
     */
    public final RadioGroup verificationOptionsLayout;
    public final Button wrongNumButton;
    public final Button continueButton;

    private FragmentAddPatientSelectVerificationBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingView, LinearLayout contentLayout, RadioGroup verificationOptionsLayout, Button wrongNumButton, Button continueButton) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
        this.verificationOptionsLayout = verificationOptionsLayout;
        this.wrongNumButton = wrongNumButton;
        this.continueButton = continueButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAddPatientSelectVerificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false so bind receives the new root rather than the parent; a true
     * attachToParent needs a non-null parent for addView.
     */
    public static FragmentAddPatientSelectVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_patient_select_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: with wrong_num_button absent, loading_view, content_layout and
     * verification_options_layout are found, id ends at R.id.wrong_num_button and the exception
     * names it; continue_button is never looked up.
     */
    public static FragmentAddPatientSelectVerificationBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading_view;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            ShimmerViewContainerBinding binding_loadingView = ShimmerViewContainerBinding.bind(loadingView);

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.verification_options_layout;
            RadioGroup verificationOptionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (verificationOptionsLayout == null) {
                break missingId;
            }

            id = R.id.wrong_num_button;
            Button wrongNumButton = ViewBindings.findChildViewById(rootView, id);
            if (wrongNumButton == null) {
                break missingId;
            }

            id = R.id.continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            return new FragmentAddPatientSelectVerificationBinding((LinearLayout) rootView, binding_loadingView, contentLayout, verificationOptionsLayout, wrongNumButton, continueButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
