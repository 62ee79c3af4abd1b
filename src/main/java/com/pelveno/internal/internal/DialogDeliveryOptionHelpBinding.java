/*
 * Gives the delivery-option help dialog typed access to its help text and close button. inflate
 * creates the layout and passes its root to bind. bind looks up each required child by id and
 * throws a NullPointerException that names the first one absent. The root itself is cast to
 * LinearLayout.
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
 * View binding for dialog_delivery_option_help.xml
 */
public final class DialogDeliveryOptionHelpBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView helpText;
    public final Button closeButton;

    private DialogDeliveryOptionHelpBinding(LinearLayout rootView, TextView helpText, Button closeButton) {
        this.rootView = rootView;
        this.helpText = helpText;
        this.closeButton = closeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogDeliveryOptionHelpBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout params are not resolved against any container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static DialogDeliveryOptionHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, then added with addView when asked, so the root handed to
        // bind is the layout itself and not the parent. If attachToParent is true and parent is
        // null, the call fails at addView.
        View root = inflater.inflate(R.layout.dialog_delivery_option_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDeliveryOptionHelpBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.help_text;
            TextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }

            id = R.id.close_button;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // Reached only when both lookups succeed. If the layout's root is not a LinearLayout,
            // the cast throws ClassCastException.
            return new DialogDeliveryOptionHelpBinding((LinearLayout) rootView, helpText, closeButton);
        }
        // getResourceName gives the full "package:id/name" form of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
