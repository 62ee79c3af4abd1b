/*
 * Binds a layout rooted in a LinearLayout to typed references for six required child views: three
 * TextViews (name, address, open-until) and three Buttons (directions and two phone buttons). bind
 * looks up each child by resource id in a fixed order and fails on the first one that is absent,
 * so a constructed binding never holds a null view. Callers obtain the root View, pass it to bind,
 * and then read the public final fields or getRoot.
 */
package com.pelveno.internal.internal;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** ViewBinding class used to access the Curbside Pharmacy layout file. */
public final class CurbsidePharmacyBinding implements ViewBinding {

    /**
     * Holds the root passed to bind, which getRoot returns as is; the root itself is not looked up
     * by id.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final Button curbsideButtonDirections;

    @androidx.annotation.NonNull
    public final TextView curbsideOpenUntil;

    @androidx.annotation.NonNull
    public final TextView address;

    @androidx.annotation.NonNull
    public final TextView name;

    @androidx.annotation.NonNull
    public final Button curbsidePharmacyPhone;

    @androidx.annotation.NonNull
    public final Button pharmacyPhone;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private CurbsidePharmacyBinding(@androidx.annotation.NonNull LinearLayout root, @androidx.annotation.NonNull Button curbsideButtonDirections,
                                    @androidx.annotation.NonNull TextView curbsideOpenUntil, @androidx.annotation.NonNull TextView curbsidePharmacyAddress,
                                    @androidx.annotation.NonNull TextView curbsidePharmacyName, @androidx.annotation.NonNull Button curbsidePharmacyPhone,
                                    @androidx.annotation.NonNull Button pharmacyPhone) {
        rootView = root;
        this.curbsideButtonDirections = curbsideButtonDirections;
        this.curbsideOpenUntil = curbsideOpenUntil;
        // The address and name fields take the views found under the curbside_pharmacy_address and
        // curbside_pharmacy_name ids, so these field names differ from their ids.
        address = curbsidePharmacyAddress;
        name = curbsidePharmacyName;
        this.curbsidePharmacyPhone = curbsidePharmacyPhone;
        this.pharmacyPhone = pharmacyPhone;
    }

    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CurbsidePharmacyBinding bind(@androidx.annotation.NonNull View rootView) {
        // One variable is reused for every lookup, so the id handed to missingId is always the one
        // that just failed.
        int id;

        id = com.pelveno.pharmacyonline.R.id.curbside_button_directions;
        Button curbsideButtonDirections = (Button) ViewBindings.findChildViewById(rootView, id);
        if (curbsideButtonDirections == null) {
            throw missingId(rootView, id);
        }

        id = com.pelveno.pharmacyonline.R.id.curbside_open_until;
        TextView curbsideOpenUntil = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (curbsideOpenUntil == null) {
            throw missingId(rootView, id);
        }

        id = com.pelveno.pharmacyonline.R.id.curbside_pharmacy_address;
        TextView curbsidePharmacyAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (curbsidePharmacyAddress == null) {
            throw missingId(rootView, id);
        }

        id = com.pelveno.pharmacyonline.R.id.curbside_pharmacy_name;
        TextView curbsidePharmacyName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (curbsidePharmacyName == null) {
            throw missingId(rootView, id);
        }

        id = com.pelveno.pharmacyonline.R.id.curbside_pharmacy_phone;
        Button curbsidePharmacyPhone = (Button) ViewBindings.findChildViewById(rootView, id);
        if (curbsidePharmacyPhone == null) {
            throw missingId(rootView, id);
        }

        id = com.pelveno.pharmacyonline.R.id.pharmacy_phone;
        Button pharmacyPhone = (Button) ViewBindings.findChildViewById(rootView, id);
        if (pharmacyPhone == null) {
            throw missingId(rootView, id);
        }

        // The root is cast to LinearLayout only here, after all the lookups, so a root of another
        // type passes every check and then fails with ClassCastException.
        return new CurbsidePharmacyBinding((LinearLayout) rootView, curbsideButtonDirections,
                curbsideOpenUntil, curbsidePharmacyAddress, curbsidePharmacyName, curbsidePharmacyPhone,
                pharmacyPhone);
    }

    /**
     * Returns the exception instead of throwing it, so each caller can write throw missingId(...)
     * and the compiler sees that branch end. The message carries the full name from
     * getResourceName, in the form package:id/entry.
     */
    @androidx.annotation.NonNull
    private static NullPointerException  missingId (@androidx.annotation.NonNull View rootView, int missingId) {
        final String missingIdName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
