/*
 * Gives a drive-thru pharmacy card typed access to its name, address and open-until text, and to
 * its phone and directions buttons. inflate creates the layout, optionally adds it to a parent,
 * and hands the root to bind. bind finds the five children in order and either builds the binding
 * or throws. Callers keep the binding and set texts and click listeners through it instead of
 * repeating lookups.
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
 * View binding for drive_thru_pharmacy.xml
 */
public final class DriveThruPharmacyBinding implements ViewBinding {
    /**
     * Cast from the inflated root, so drive_thru_pharmacy.xml must have a LinearLayout at its top.
     */
    private final LinearLayout rootView;

    public final TextView name;
    public final TextView address;
    public final TextView driveThruOpenUntil;
    public final Button driveThruPharmacyPhone;
    public final Button driveThruButtonDirections;

    private DriveThruPharmacyBinding(LinearLayout rootView, TextView name, TextView address, TextView driveThruOpenUntil, Button driveThruPharmacyPhone, Button driveThruButtonDirections) {
        this.rootView = rootView;
        this.name = name;
        this.address = address;
        this.driveThruOpenUntil = driveThruOpenUntil;
        this.driveThruPharmacyPhone = driveThruPharmacyPhone;
        this.driveThruButtonDirections = driveThruButtonDirections;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DriveThruPharmacyBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root's layout params are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    public static DriveThruPharmacyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below makes both overloads bind the layout's own
        // root. If attachToParent is true and parent is null, the call fails at addView.
        View root = inflater.inflate(R.layout.drive_thru_pharmacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DriveThruPharmacyBinding bind(View rootView) {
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

            id = R.id.drive_thru_open_until;
            TextView driveThruOpenUntil = ViewBindings.findChildViewById(rootView, id);
            if (driveThruOpenUntil == null) {
                break missingId;
            }

            id = R.id.drive_thru_pharmacy_phone;
            Button driveThruPharmacyPhone = ViewBindings.findChildViewById(rootView, id);
            if (driveThruPharmacyPhone == null) {
                break missingId;
            }

            id = R.id.drive_thru_button_directions;
            Button driveThruButtonDirections = ViewBindings.findChildViewById(rootView, id);
            if (driveThruButtonDirections == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. If the root is another layout type, the
            // cast fails with ClassCastException.
            return new DriveThruPharmacyBinding((LinearLayout) rootView, name, address, driveThruOpenUntil, driveThruPharmacyPhone, driveThruButtonDirections);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing id means this class and the layout disagree. The failure therefore shows up at
        // bind time instead of as a null field used later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
