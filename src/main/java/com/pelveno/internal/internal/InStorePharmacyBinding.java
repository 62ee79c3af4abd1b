/*
 * Holds the views of an in-store pharmacy card: the name, the address, the opening-hours text, a
 * phone button and a directions button. bind checks them in that order, then either wraps them
 * with the LinearLayout root or throws naming the first id not found. inflate reads the layout and
 * always routes through bind, so inflated and existing views pass the same checks.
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
 * View binding for in_store_pharmacy.xml
 */
public final class InStorePharmacyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView name;
    public final TextView address;
    public final TextView inStoreOpenUntil;
    public final Button inStorePharmacyPhone;
    public final Button inStoreButtonDirections;

    private InStorePharmacyBinding(LinearLayout rootView, TextView name, TextView address, TextView inStoreOpenUntil, Button inStorePharmacyPhone, Button inStoreButtonDirections) {
        this.rootView = rootView;
        this.name = name;
        this.address = address;
        this.inStoreOpenUntil = inStoreOpenUntil;
        this.inStorePharmacyPhone = inStorePharmacyPhone;
        this.inStoreButtonDirections = inStoreButtonDirections;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InStorePharmacyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InStorePharmacyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards keeps root as the
        // inflated layout, because an attaching inflate returns the parent instead.
        View root = inflater.inflate(R.layout.in_store_pharmacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InStorePharmacyBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            // R.id.name and R.id.address are also the first lookups in InstacartPharmacyBinding,
            // so a view of either card passes these two checks. Only from in_store_open_until
            // onward do the two cards differ.
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.in_store_open_until;
            TextView inStoreOpenUntil = ViewBindings.findChildViewById(rootView, id);
            if (inStoreOpenUntil == null) {
                break missingId;
            }

            id = R.id.in_store_pharmacy_phone;
            Button inStorePharmacyPhone = ViewBindings.findChildViewById(rootView, id);
            if (inStorePharmacyPhone == null) {
                break missingId;
            }

            id = R.id.in_store_button_directions;
            Button inStoreButtonDirections = ViewBindings.findChildViewById(rootView, id);
            if (inStoreButtonDirections == null) {
                break missingId;
            }

            // The cast is checked only here. A root that holds all five views but is not a
            // LinearLayout throws ClassCastException instead of the missing-view exception.
            return new InStorePharmacyBinding((LinearLayout) rootView, name, address, inStoreOpenUntil, inStorePharmacyPhone, inStoreButtonDirections);
        }
        // Reached only through a break, with id set to the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
