/*
 * Binds the share-profile review layout: a loading include, a content container with patient and
 * invitee name texts, and share and back buttons. inflate builds the view tree and calls bind.
 * bind resolves six children by ID in declaration order, turns the loading include into its own
 * binding, and only then creates the instance. One instance exposes both the loading and content
 * parts at once, and nothing here controls which one shows.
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
 * View binding for fragment_share_profile_review.xml
 */
public final class FragmentShareProfileReviewBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Nested binding built from the view under R.id.loading_layout, not the view itself.
     */
    public final ShimmerViewContainerBinding loadingLayout;
    public final LinearLayout contentContainer;
    public final TextView patientNameText;
    public final TextView inviteeNameText;
    public final Button shareButton;
    public final Button backButton;

    private FragmentShareProfileReviewBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingLayout, LinearLayout contentContainer, TextView patientNameText, TextView inviteeNameText, Button shareButton, Button backButton) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.contentContainer = contentContainer;
        this.patientNameText = patientNameText;
        this.inviteeNameText = inviteeNameText;
        this.shareButton = shareButton;
        this.backButton = backButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentShareProfileReviewBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached; the caller places getRoot() into a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    public static FragmentShareProfileReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_share_profile_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentShareProfileReviewBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        // Lookups search all descendants under the root, not only its direct children, so
        // patient_name_text and the others are found even when nested inside content_container.
        // The first null result breaks out here, with id pointing at the missing view.
        missingId: {
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            ShimmerViewContainerBinding binding_loadingLayout = ShimmerViewContainerBinding.bind(loadingLayout);

            id = R.id.content_container;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.patient_name_text;
            TextView patientNameText = ViewBindings.findChildViewById(rootView, id);
            if (patientNameText == null) {
                break missingId;
            }

            id = R.id.invitee_name_text;
            TextView inviteeNameText = ViewBindings.findChildViewById(rootView, id);
            if (inviteeNameText == null) {
                break missingId;
            }

            id = R.id.share_button;
            Button shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.back_button;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException, even
            // though all lookups have passed.
            return new FragmentShareProfileReviewBinding((LinearLayout) rootView, binding_loadingLayout, contentContainer, patientNameText, inviteeNameText, shareButton, backButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
