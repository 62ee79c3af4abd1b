/*
 * Gives typed access to the views of one nearby-pharmacy row. inflate builds the row layout and
 * hands its root to bind. bind looks up the select button, the address text and the store-name
 * text by ID, in that order. A binding is created only when all three children are found. The
 * class has no single-argument inflate, so callers always pass a parent and an attach flag.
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
 * View binding for the nearby pharmacy row layout.
 */
public final class RowNearbyOtherPharmacyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button selectPharmacyButton;
    public final TextView addressView;
    public final TextView storeNameView;

    private RowNearbyOtherPharmacyBinding(LinearLayout rootView, Button selectPharmacyButton,
                                          TextView addressView, TextView storeNameView) {
        this.rootView = rootView;
        this.selectPharmacyButton = selectPharmacyButton;
        this.addressView = addressView;
        this.storeNameView = storeNameView;
    }

    public static RowNearbyOtherPharmacyBinding bind(View view) {
        // id always holds the view being looked up, so the exception names the first missing one.
        // Example: if the button and address are found but the store name is not, the message
        // names textview_store_name.
        int id = R.id.select_pharmacy;
        Button btn = (Button) ViewBindings.findChildViewById(view, R.id.select_pharmacy);
        if (btn != null) {
            id = R.id.textview_address;
            TextView address = (TextView) ViewBindings.findChildViewById(view, R.id.textview_address);
            if (address != null) {
                id = R.id.textview_store_name;
                TextView storeName = (TextView) ViewBindings.findChildViewById(view, R.id.textview_store_name);
                if (storeName != null) {
                    // The root is cast to LinearLayout, so a view of any other type fails here
                    // with ClassCastException.
                    return new RowNearbyOtherPharmacyBinding((LinearLayout) view, btn, address, storeName);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    public static RowNearbyOtherPharmacyBinding inflate(LayoutInflater layoutInflater,
                                                        ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the parent only supplies layout params. Attaching is left to z,
        // and with z true viewGroup must be non-null.
        View view = layoutInflater.inflate(R.layout.row_view_nearby_non_pelveno_pharmacy, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
