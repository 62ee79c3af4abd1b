/*
 * Binds a CoordinatorLayout root that holds a ConstraintLayout container, a heading and a
 * permission message TextView, a nearby-action Button, a pharmacy RecyclerView with its section,
 * and an empty-result layout. Unlike the other bindings in this set, the root is a
 * CoordinatorLayout, and one child, progress_bar, is exposed as a nested
 * ShimmerViewContainerBinding rather than as a view. inflate builds the tree from
 * R.layout.layout_transfer_search_section and passes the root to bind. bind checks nine ids in
 * order and constructs the instance only after every one resolves.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for layout_transfer_search_section.xml
 */
public final class LayoutTransferSearchSectionBinding implements ViewBinding {
    /**
     * getRoot returns this as a CoordinatorLayout, so callers get that type without a cast.
     */
    private final CoordinatorLayout rootView;

    public final ConstraintLayout bottomSheetContainer;
    public final TextView headingText;
    public final Button nearbyAction;
    public final TextView permissionMessage;
    /**
     * Holds a ShimmerViewContainerBinding built from the view with id progress_bar, not that view
     * itself.
     */
    public final ShimmerViewContainerBinding progressBar;
    public final LinearLayout mainPharmacySection;
    public final RecyclerView recyclerViewPharmacies;
    public final LinearLayout noRecordLayout;
    public final TextView noStoreSubTitle;

    private LayoutTransferSearchSectionBinding(CoordinatorLayout rootView, ConstraintLayout bottomSheetContainer, TextView headingText, Button nearbyAction, TextView permissionMessage, ShimmerViewContainerBinding progressBar, LinearLayout mainPharmacySection, RecyclerView recyclerViewPharmacies, LinearLayout noRecordLayout, TextView noStoreSubTitle) {
        this.rootView = rootView;
        this.bottomSheetContainer = bottomSheetContainer;
        this.headingText = headingText;
        this.nearbyAction = nearbyAction;
        this.permissionMessage = permissionMessage;
        this.progressBar = progressBar;
        this.mainPharmacySection = mainPharmacySection;
        this.recyclerViewPharmacies = recyclerViewPharmacies;
        this.noRecordLayout = noRecordLayout;
        this.noStoreSubTitle = noStoreSubTitle;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static LayoutTransferSearchSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent lends layout params during inflation only. With attachToParent true, the root is
     * added through addView, which needs a non-null parent.
     */
    public static LayoutTransferSearchSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_transfer_search_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run from bottom_sheet_container to no_store_sub_title. For example, with both
     * heading_text and no_store_sub_title absent, the message names heading_text.
     */
    public static LayoutTransferSearchSectionBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.bottom_sheet_container;
            ConstraintLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetContainer == null) {
                break missingId;
            }

            id = R.id.heading_text;
            TextView headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            id = R.id.nearby_action;
            Button nearbyAction = ViewBindings.findChildViewById(rootView, id);
            if (nearbyAction == null) {
                break missingId;
            }

            id = R.id.permission_message;
            TextView permissionMessage = ViewBindings.findChildViewById(rootView, id);
            if (permissionMessage == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // Fetched as a plain View, since its concrete type is not needed here. The null check
            // runs before the nested bind, so a missing progress_bar is reported by this method's
            // own message.
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups. Any failure it raises therefore
            // comes before main_pharmacy_section and the later ids are checked.
            ShimmerViewContainerBinding binding_progressBar = ShimmerViewContainerBinding.bind(progressBar);

            id = R.id.main_pharmacy_section;
            LinearLayout mainPharmacySection = ViewBindings.findChildViewById(rootView, id);
            if (mainPharmacySection == null) {
                break missingId;
            }

            id = R.id.recycler_view_pharmacies;
            RecyclerView recyclerViewPharmacies = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewPharmacies == null) {
                break missingId;
            }

            id = R.id.no_record_layout;
            LinearLayout noRecordLayout = ViewBindings.findChildViewById(rootView, id);
            if (noRecordLayout == null) {
                break missingId;
            }

            id = R.id.no_store_sub_title;
            TextView noStoreSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (noStoreSubTitle == null) {
                break missingId;
            }

            // Receives the nested binding in place of the raw progress view and casts the root to
            // CoordinatorLayout; a root of a different class throws ClassCastException.
            return new LayoutTransferSearchSectionBinding((CoordinatorLayout) rootView, bottomSheetContainer, headingText, nearbyAction, permissionMessage, binding_progressBar, mainPharmacySection, recyclerViewPharmacies, noRecordLayout, noStoreSubTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
