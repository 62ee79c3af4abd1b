/*
 * Binds the fragment_contact_us_favorite layout. Its LinearLayout root holds a loading
 * placeholder, a content area with a pharmacy list, and an empty state with a find-pharmacy
 * button. inflate inflates the layout and hands its root to bind. bind finds the five required
 * views by id, wraps the loading view in a ShimmerViewContainerBinding, and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_contact_us_favorite.xml
 */
public final class FragmentContactUsFavoriteBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Nested binding whose root is the view found under R.id.loading_layout, so the placeholder's
     * own views are reached through it.
     */
    public final ShimmerViewContainerBinding loadingLayout;
    public final LinearLayout contentLayout;
    public final RecyclerView pharmacyList;
    public final LinearLayout emptyState;
    public final Button findPharmacyButton;

    private FragmentContactUsFavoriteBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingLayout, LinearLayout contentLayout, RecyclerView pharmacyList, LinearLayout emptyState, Button findPharmacyButton) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.contentLayout = contentLayout;
        this.pharmacyList = pharmacyList;
        this.emptyState = emptyState;
        this.findPharmacyButton = findPharmacyButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentContactUsFavoriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false and then calling addView keeps the parent's layout
     * parameters and attaches only on request. attachToParent true with a null parent throws
     * NullPointerException.
     */
    public static FragmentContactUsFavoriteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contact_us_favorite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentContactUsFavoriteBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // Runs right after its lookup, so a failure in the nested bind stops the method before
            // the content and empty-state views are checked.
            ShimmerViewContainerBinding binding_loadingLayout = ShimmerViewContainerBinding.bind(loadingLayout);

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.pharmacy_list;
            RecyclerView pharmacyList = ViewBindings.findChildViewById(rootView, id);
            if (pharmacyList == null) {
                break missingId;
            }

            id = R.id.empty_state;
            LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.find_pharmacy_button;
            Button findPharmacyButton = ViewBindings.findChildViewById(rootView, id);
            if (findPharmacyButton == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. A root that is not a LinearLayout throws
            // ClassCastException.
            return new FragmentContactUsFavoriteBinding((LinearLayout) rootView, binding_loadingLayout, contentLayout, pharmacyList, emptyState, findPharmacyButton);
        }
        // For example, if only R.id.empty_state is absent, id still holds that value here and its
        // full resource name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
