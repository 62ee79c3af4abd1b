/*
 * Binds a LinearLayout that offers two pharmacy options, each a LinearLayout paired with an
 * ImageView check. inflate builds the tree from R.layout.layout_transfer_pharmacy_method and
 * passes the root to bind. bind finds the four children in a fixed order and constructs the
 * instance only when all exist.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for layout_transfer_pharmacy_method.xml
 */
public final class LayoutTransferPharmacyMethodBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Each option field has a matching check field, which bind resolves right after it.
     */
    public final LinearLayout pelvenoPharmacyOption;
    public final ImageView pelvenoPharmacyCheck;
    public final LinearLayout otherPharmacyOption;
    public final ImageView otherPharmacyCheck;

    private LayoutTransferPharmacyMethodBinding(LinearLayout rootView, LinearLayout pelvenoPharmacyOption, ImageView pelvenoPharmacyCheck, LinearLayout otherPharmacyOption, ImageView otherPharmacyCheck) {
        this.rootView = rootView;
        this.pelvenoPharmacyOption = pelvenoPharmacyOption;
        this.pelvenoPharmacyCheck = pelvenoPharmacyCheck;
        this.otherPharmacyOption = otherPharmacyOption;
        this.otherPharmacyCheck = otherPharmacyCheck;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutTransferPharmacyMethodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only for layout params; attaching happens through the explicit
     * addView when attachToParent is true, and then parent must be non-null.
     */
    public static LayoutTransferPharmacyMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_transfer_pharmacy_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is pelveno option, pelveno check, other option, other check. With the first
     * pair present and other_pharmacy_option absent, id holds R.id.other_pharmacy_option when the
     * block breaks, so that name ends the message.
     */
    public static LayoutTransferPharmacyMethodBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.pelveno_pharmacy_option;
            LinearLayout pelvenoPharmacyOption = ViewBindings.findChildViewById(rootView, id);
            if (pelvenoPharmacyOption == null) {
                break missingId;
            }

            id = R.id.pelveno_pharmacy_check;
            ImageView pelvenoPharmacyCheck = ViewBindings.findChildViewById(rootView, id);
            if (pelvenoPharmacyCheck == null) {
                break missingId;
            }

            id = R.id.other_pharmacy_option;
            LinearLayout otherPharmacyOption = ViewBindings.findChildViewById(rootView, id);
            if (otherPharmacyOption == null) {
                break missingId;
            }

            id = R.id.other_pharmacy_check;
            ImageView otherPharmacyCheck = ViewBindings.findChildViewById(rootView, id);
            if (otherPharmacyCheck == null) {
                break missingId;
            }

            return new LayoutTransferPharmacyMethodBinding((LinearLayout) rootView, pelvenoPharmacyOption, pelvenoPharmacyCheck, otherPharmacyOption, otherPharmacyCheck);
        }
        // Reachable only after a break, so id holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
