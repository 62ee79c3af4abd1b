/*
 * Binds the fragment_contact_us_generic layout, a LinearLayout root with a single
 * call-customer-service button. inflate inflates the layout and passes its root to bind. bind
 * looks up that button by id and either returns the binding or throws NullPointerException naming
 * the missing id.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_contact_us_generic.xml
 */
public final class FragmentContactUsGenericBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button callCustomerServiceButton;

    private FragmentContactUsGenericBinding(LinearLayout rootView, Button callCustomerServiceButton) {
        this.rootView = rootView;
        this.callCustomerServiceButton = callCustomerServiceButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentContactUsGenericBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The false passed to inflate lets parent supply layout parameters without attaching. The root
     * is added only when attachToParent is true, so parent must then be non-null.
     */
    public static FragmentContactUsGenericBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contact_us_generic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentContactUsGenericBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.call_customer_service_button;
            Button callCustomerServiceButton = ViewBindings.findChildViewById(rootView, id);
            if (callCustomerServiceButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentContactUsGenericBinding((LinearLayout) rootView, callCustomerServiceButton);
        }
        // Only one lookup exists, so a failure here always names
        // R.id.call_customer_service_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
