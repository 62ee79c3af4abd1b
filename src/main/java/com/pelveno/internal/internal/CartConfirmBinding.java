/*
 * Holds typed references to the views of the cart_confirm layout, so a screen reaches them without
 * repeated findViewById calls. inflate creates the layout and hands its root to bind. bind looks
 * up each required child by id in a fixed order, wraps the loading_layout child in its own
 * ShimmerViewContainerBinding, and builds an instance only when all fourteen views are found. A
 * missing id ends bind with a NullPointerException naming the resource, so a layout edit that
 * drops or renames one of these ids fails as soon as the screen binds, not later when the field is
 * used.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for cart_confirm.xml
 */
public final class CartConfirmBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as LinearLayout so callers need no
     * cast.
     */
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a plain view, so the views inside loading_layout are reached
     * through this field's own members.
     */
    public final ShimmerViewContainerBinding loadingLayout;
    public final LinearLayout contentContainer;
    public final TextView facilityNameText;
    public final TextView deliveryOptionText;
    public final RecyclerView patientsRecyclerView;
    public final LinearLayout cardRow;
    public final ImageView cardBrandIcon;
    public final TextView cardDescriptionText;
    public final Button editButton;
    public final View cardDivider;
    public final TextView totalLabel;
    public final TextView totalAmountText;
    public final TextView termsText;
    public final Button confirmButton;

    /**
     * Private: instances come only from bind, which guarantees that every argument is non-null.
     */
    private CartConfirmBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingLayout, LinearLayout contentContainer, TextView facilityNameText, TextView deliveryOptionText, RecyclerView patientsRecyclerView, LinearLayout cardRow, ImageView cardBrandIcon, TextView cardDescriptionText, Button editButton, View cardDivider, TextView totalLabel, TextView totalAmountText, TextView termsText, Button confirmButton) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.contentContainer = contentContainer;
        this.facilityNameText = facilityNameText;
        this.deliveryOptionText = deliveryOptionText;
        this.patientsRecyclerView = patientsRecyclerView;
        this.cardRow = cardRow;
        this.cardBrandIcon = cardBrandIcon;
        this.cardDescriptionText = cardDescriptionText;
        this.editButton = editButton;
        this.cardDivider = cardDivider;
        this.totalLabel = totalLabel;
        this.totalAmountText = totalAmountText;
        this.termsText = termsText;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's own layout_ attributes get no parent to apply to, and the view is
     * left unattached for the caller to place.
     */
    public static CartConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CartConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view itself afterwards, so bind
        // receives the layout's own root and not the parent that inflating with true would return.
        View root = inflater.inflate(R.layout.cart_confirm, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root whose subtree holds the required ids, including a view inflated elsewhere.
     * findChildViewById searches rootView's children and their descendants.
     */
    public static CartConfirmBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        // A labelled block, so any failed lookup jumps past the constructor straight to the throw
        // below. Only a pass in which every lookup succeeds reaches the return inside it.
        missingId: {
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // The nested binding is made from the found child right away, so its own lookups run
            // before the rest of this list is checked.
            ShimmerViewContainerBinding binding_loadingLayout = ShimmerViewContainerBinding.bind(loadingLayout);

            id = R.id.content_container;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.facility_name_text;
            TextView facilityNameText = ViewBindings.findChildViewById(rootView, id);
            if (facilityNameText == null) {
                break missingId;
            }

            id = R.id.delivery_option_text;
            TextView deliveryOptionText = ViewBindings.findChildViewById(rootView, id);
            if (deliveryOptionText == null) {
                break missingId;
            }

            id = R.id.patients_recycler_view;
            RecyclerView patientsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (patientsRecyclerView == null) {
                break missingId;
            }

            id = R.id.card_row;
            LinearLayout cardRow = ViewBindings.findChildViewById(rootView, id);
            if (cardRow == null) {
                break missingId;
            }

            id = R.id.card_brand_icon;
            ImageView cardBrandIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardBrandIcon == null) {
                break missingId;
            }

            id = R.id.card_description_text;
            TextView cardDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (cardDescriptionText == null) {
                break missingId;
            }

            id = R.id.edit_button;
            Button editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.card_divider;
            View cardDivider = ViewBindings.findChildViewById(rootView, id);
            if (cardDivider == null) {
                break missingId;
            }

            id = R.id.total_label;
            TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
            if (totalLabel == null) {
                break missingId;
            }

            id = R.id.total_amount_text;
            TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
            if (totalAmountText == null) {
                break missingId;
            }

            id = R.id.terms_text;
            TextView termsText = ViewBindings.findChildViewById(rootView, id);
            if (termsText == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // The root is cast here without a check. A root that is not a LinearLayout fails with
            // ClassCastException instead of the missing-view exception.
            return new CartConfirmBinding((LinearLayout) rootView, binding_loadingLayout, contentContainer, facilityNameText, deliveryOptionText, patientsRecyclerView, cardRow, cardBrandIcon, cardDescriptionText, editButton, cardDivider, totalLabel, totalAmountText, termsText, confirmButton);
        }
        // Reached only through a break. getResourceName turns the int id into its full
        // package:type/name form, so the message names the view, for example the confirm_button
        // entry, and not a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so neither inflate nor bind has to declare it, and callers see
        // the failure as a crash at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
