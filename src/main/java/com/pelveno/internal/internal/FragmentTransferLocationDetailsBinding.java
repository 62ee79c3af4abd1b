/*
 * Binds the transfer location details layout. inflate builds
 * R.layout.fragment_transfer_location_details, and bind resolves the pharmacy name and address
 * text views and the continue button. Lookups run in declaration order and stop at the first one
 * that fails, so a returned binding always holds all three views.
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
 * View binding for fragment_transfer_location_details.xml
 */
public final class FragmentTransferLocationDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView pharmacyName;
    public final TextView pharmacyAddress;
    public final Button continueButton;

    private FragmentTransferLocationDetailsBinding(LinearLayout rootView, TextView pharmacyName, TextView pharmacyAddress, Button continueButton) {
        this.rootView = rootView;
        this.pharmacyName = pharmacyName;
        this.pharmacyAddress = pharmacyAddress;
        this.continueButton = continueButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTransferLocationDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTransferLocationDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_transfer_location_details, parent, false);
        // Attaching after inflation with addView places the root as the parent's last child. A
        // null parent combined with attachToParent true throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTransferLocationDetailsBinding bind(View rootView) {
        // id is set before each lookup and left unchanged on break, so after the labeled block it
        // identifies the view that was not found and feeds the error message.
        int id;
        missingId: {
            id = R.id.pharmacy_name;
            TextView pharmacyName = ViewBindings.findChildViewById(rootView, id);
            if (pharmacyName == null) {
                break missingId;
            }

            id = R.id.pharmacy_address;
            TextView pharmacyAddress = ViewBindings.findChildViewById(rootView, id);
            if (pharmacyAddress == null) {
                break missingId;
            }

            id = R.id.continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // All three lookups returned non-null. The root is cast to LinearLayout and stored
            // with them.
            return new FragmentTransferLocationDetailsBinding((LinearLayout) rootView, pharmacyName, pharmacyAddress, continueButton);
        }
        // getResourceName turns the numeric id into a readable package:type/name string for the
        // message. For example, a missing pharmacy_address gives a message ending in
        // id/pharmacy_address.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
