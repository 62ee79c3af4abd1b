/*
 * Binds the pharmacy_detail_item layout under a LinearLayout root. It exposes the name, address,
 * status and phone texts and the call button as final fields. inflate builds the tree and passes
 * it to bind, the only caller of the private constructor. bind returns a binding only when all
 * five views are found and throws otherwise, so code holding a binding can use every field without
 * null checks.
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
 * View binding for pharmacy_detail_item.xml
 */
public final class PharmacyDetailItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView nameText;
    public final TextView addressText;
    public final TextView statusText;
    public final TextView phoneText;
    public final Button callButton;

    private PharmacyDetailItemBinding(LinearLayout rootView, TextView nameText, TextView addressText, TextView statusText, TextView phoneText, Button callButton) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.addressText = addressText;
        this.statusText = statusText;
        this.phoneText = phoneText;
        this.callButton = callButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PharmacyDetailItemBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout params are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static PharmacyDetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The addView below does the attaching and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.pharmacy_detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PharmacyDetailItemBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        // A null from any lookup breaks out to the throw below, so reaching the return means every
        // view was found.
        missingId: {
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.address_text;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.phone_text;
            TextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }

            id = R.id.call_button;
            Button callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new PharmacyDetailItemBinding((LinearLayout) rootView, nameText, addressText, statusText, phoneText, callButton);
        }
        // For example, a layout without call_button reports that view's full resource name, with
        // package and type, in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
