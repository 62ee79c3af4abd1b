/*
 * Holds the six views of the Instacart pharmacy card: the name, the address, the opening-hours
 * text, and the phone, schedule and directions buttons. bind looks them up in that order inside a
 * labeled block. It returns the holder when all are present and otherwise throws a
 * NullPointerException carrying the resource name of the first missing view. Both inflate
 * overloads end in bind, so inflated and existing views pass the same checks.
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
 * View binding for instacart_pharmacy.xml
 */
public final class InstacartPharmacyBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Found by the same ids as InStorePharmacyBinding's name and address.
     */
    public final TextView name;
    public final TextView address;
    public final TextView instacartOpenUntil;
    public final Button instacartPharmacyPhone;
    public final Button scheduleButton;
    public final Button instacartButtonDirections;

    private InstacartPharmacyBinding(LinearLayout rootView, TextView name, TextView address, TextView instacartOpenUntil, Button instacartPharmacyPhone, Button scheduleButton, Button instacartButtonDirections) {
        this.rootView = rootView;
        this.name = name;
        this.address = address;
        this.instacartOpenUntil = instacartOpenUntil;
        this.instacartPharmacyPhone = instacartPharmacyPhone;
        this.scheduleButton = scheduleButton;
        this.instacartButtonDirections = instacartButtonDirections;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InstacartPharmacyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. It is still passed to the inflater so
     * the root's layout params are built for that parent type.
     */
    public static InstacartPharmacyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.instacart_pharmacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InstacartPharmacyBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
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

            id = R.id.instacart_open_until;
            TextView instacartOpenUntil = ViewBindings.findChildViewById(rootView, id);
            if (instacartOpenUntil == null) {
                break missingId;
            }

            id = R.id.instacart_pharmacy_phone;
            Button instacartPharmacyPhone = ViewBindings.findChildViewById(rootView, id);
            if (instacartPharmacyPhone == null) {
                break missingId;
            }

            // A layout without schedule_button fails here even when its other views are present;
            // the in-store card has no such lookup.
            id = R.id.schedule_button;
            Button scheduleButton = ViewBindings.findChildViewById(rootView, id);
            if (scheduleButton == null) {
                break missingId;
            }

            id = R.id.instacart_button_directions;
            Button instacartButtonDirections = ViewBindings.findChildViewById(rootView, id);
            if (instacartButtonDirections == null) {
                break missingId;
            }

            // The constructor is private, so this return is the only way to get the holder, and it
            // is reached only after all six lookups returned non-null.
            return new InstacartPharmacyBinding((LinearLayout) rootView, name, address, instacartOpenUntil, instacartPharmacyPhone, scheduleButton, instacartButtonDirections);
        }
        // Runs only after a break, when id holds the id of the first lookup that found nothing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
