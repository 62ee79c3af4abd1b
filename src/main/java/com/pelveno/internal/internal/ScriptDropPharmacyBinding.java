/*
 * Gives typed access to the six views of script_drop_pharmacy under a LinearLayout root: name,
 * address and open-until texts, plus phone, script drop and directions buttons. inflate builds the
 * tree and passes it to bind. bind resolves all six ids in order and throws NullPointerException
 * on the first missing one, so any returned binding has every field set.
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
 * View binding for script_drop_pharmacy.xml
 */
public final class ScriptDropPharmacyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView name;
    public final TextView address;
    public final TextView scriptDropOpenUntil;
    public final Button scriptDropPharmacyPhone;
    public final Button scriptDropButton;
    public final Button scriptDropButtonDirections;

    /**
     * Private, so instances come only from bind, once all six lookups have succeeded.
     */
    private ScriptDropPharmacyBinding(LinearLayout rootView, TextView name, TextView address, TextView scriptDropOpenUntil, Button scriptDropPharmacyPhone, Button scriptDropButton, Button scriptDropButtonDirections) {
        this.rootView = rootView;
        this.name = name;
        this.address = address;
        this.scriptDropOpenUntil = scriptDropOpenUntil;
        this.scriptDropPharmacyPhone = scriptDropPharmacyPhone;
        this.scriptDropButton = scriptDropButton;
        this.scriptDropButtonDirections = scriptDropButtonDirections;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container until it is added to one.
     */
    public static ScriptDropPharmacyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScriptDropPharmacyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the inflater build layout params for
        // that parent; attaching happens on the next line.
        View root = inflater.inflate(R.layout.script_drop_pharmacy, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScriptDropPharmacyBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        // A break leaves this block and skips the return, landing on the throw below.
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

            id = R.id.script_drop_open_until;
            TextView scriptDropOpenUntil = ViewBindings.findChildViewById(rootView, id);
            if (scriptDropOpenUntil == null) {
                break missingId;
            }

            id = R.id.script_drop_pharmacy_phone;
            Button scriptDropPharmacyPhone = ViewBindings.findChildViewById(rootView, id);
            if (scriptDropPharmacyPhone == null) {
                break missingId;
            }

            id = R.id.script_drop_button;
            Button scriptDropButton = ViewBindings.findChildViewById(rootView, id);
            if (scriptDropButton == null) {
                break missingId;
            }

            id = R.id.script_drop_button_directions;
            Button scriptDropButtonDirections = ViewBindings.findChildViewById(rootView, id);
            if (scriptDropButtonDirections == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ScriptDropPharmacyBinding((LinearLayout) rootView, name, address, scriptDropOpenUntil, scriptDropPharmacyPhone, scriptDropButton, scriptDropButtonDirections);
        }
        // getResourceName gives the full name of the missing id, in the form package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
