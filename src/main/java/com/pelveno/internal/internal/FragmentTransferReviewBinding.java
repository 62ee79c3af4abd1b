/*
 * Binds the transfer review screen. inflate builds R.layout.fragment_transfer_review, and bind
 * resolves eleven views in a fixed order. It starts with an included state screen wrapped in
 * ShimmerViewContainerBinding, then the scroll view, the from and to pharmacy texts and their
 * change images, the transfer-all text, the prescription RecyclerView and the submit button. Each
 * lookup must succeed before the next runs; the first null ends the chain, and bind throws naming
 * that view's id.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_transfer_review.xml
 */
public final class FragmentTransferReviewBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The included state layout is exposed through its own binding, the same type
     * FragmentTransferBinding uses for its loading view.
     */
    public final ShimmerViewContainerBinding stateScreen;
    /**
     * A framework ScrollView here, where FragmentTransferBinding's form uses a NestedScrollView.
     */
    public final ScrollView scrollView;
    public final TextView txtFromPharmacyTitle;
    public final TextView txtFromPharmacyAddress;
    /**
     * imgChange is looked up between the from-pharmacy texts and the to-pharmacy texts, and
     * imgChangeTo after the to-pharmacy texts, matching the order in bind.
     */
    public final ImageView imgChange;
    public final TextView txtToPharmacyTitle;
    public final TextView txtToPharmacyAddress;
    public final ImageView imgChangeTo;
    public final TextView txtTransferAll;
    /**
     * Only the RecyclerView reference is resolved; no adapter or layout manager is attached here.
     */
    public final RecyclerView rvPrescription;
    public final Button btnSubmit;

    private FragmentTransferReviewBinding(LinearLayout rootView, ShimmerViewContainerBinding stateScreen, ScrollView scrollView, TextView txtFromPharmacyTitle, TextView txtFromPharmacyAddress, ImageView imgChange, TextView txtToPharmacyTitle, TextView txtToPharmacyAddress, ImageView imgChangeTo, TextView txtTransferAll, RecyclerView rvPrescription, Button btnSubmit) {
        this.rootView = rootView;
        this.stateScreen = stateScreen;
        this.scrollView = scrollView;
        this.txtFromPharmacyTitle = txtFromPharmacyTitle;
        this.txtFromPharmacyAddress = txtFromPharmacyAddress;
        this.imgChange = imgChange;
        this.txtToPharmacyTitle = txtToPharmacyTitle;
        this.txtToPharmacyAddress = txtToPharmacyAddress;
        this.imgChangeTo = imgChangeTo;
        this.txtTransferAll = txtTransferAll;
        this.rvPrescription = rvPrescription;
        this.btnSubmit = btnSubmit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTransferReviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTransferReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled here rather than by the inflater, so the binding is built from
        // the same root whether or not it was attached.
        View root = inflater.inflate(R.layout.fragment_transfer_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTransferReviewBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.state_screen;
            View stateScreen = ViewBindings.findChildViewById(rootView, id);
            if (stateScreen == null) {
                break missingId;
            }
            // Wrapping the state screen first means this nested bind has run before any of the ten
            // later lookups, even when one of them fails.
            ShimmerViewContainerBinding binding_stateScreen = ShimmerViewContainerBinding.bind(stateScreen);

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.txt_from_pharmacy_title;
            TextView txtFromPharmacyTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtFromPharmacyTitle == null) {
                break missingId;
            }

            id = R.id.txt_from_pharmacy_address;
            TextView txtFromPharmacyAddress = ViewBindings.findChildViewById(rootView, id);
            if (txtFromPharmacyAddress == null) {
                break missingId;
            }

            id = R.id.img_change;
            ImageView imgChange = ViewBindings.findChildViewById(rootView, id);
            if (imgChange == null) {
                break missingId;
            }

            id = R.id.txt_to_pharmacy_title;
            TextView txtToPharmacyTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtToPharmacyTitle == null) {
                break missingId;
            }

            id = R.id.txt_to_pharmacy_address;
            TextView txtToPharmacyAddress = ViewBindings.findChildViewById(rootView, id);
            if (txtToPharmacyAddress == null) {
                break missingId;
            }

            id = R.id.img_change_to;
            ImageView imgChangeTo = ViewBindings.findChildViewById(rootView, id);
            if (imgChangeTo == null) {
                break missingId;
            }

            id = R.id.txt_transfer_all;
            TextView txtTransferAll = ViewBindings.findChildViewById(rootView, id);
            if (txtTransferAll == null) {
                break missingId;
            }

            id = R.id.rv_prescription;
            RecyclerView rvPrescription = ViewBindings.findChildViewById(rootView, id);
            if (rvPrescription == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            // All eleven lookups succeeded. The root is cast to LinearLayout and passed with every
            // resolved view, in constructor order.
            return new FragmentTransferReviewBinding((LinearLayout) rootView, binding_stateScreen, scrollView, txtFromPharmacyTitle, txtFromPharmacyAddress, imgChange, txtToPharmacyTitle, txtToPharmacyAddress, imgChangeTo, txtTransferAll, rvPrescription, btnSubmit);
        }
        // id names the failed lookup. If img_change_to is missing, the seven earlier lookups
        // succeed, txt_transfer_all onward is skipped, and the message names img_change_to.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
