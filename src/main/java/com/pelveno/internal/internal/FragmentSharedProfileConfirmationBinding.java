/*
 * Binds the confirmation layout, a LinearLayout root holding one confirm button. inflate creates
 * the tree from the layout, and bind finds the button by ID and stores both in the binding.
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
 * View binding for fragment_shared_profile_confirmation.xml
 */
public final class FragmentSharedProfileConfirmationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button confirmButton;

    private FragmentSharedProfileConfirmationBinding(LinearLayout rootView, Button confirmButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSharedProfileConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSharedProfileConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here; attaching is left to addView below, so the
        // returned view is always the inflated root.
        View root = inflater.inflate(R.layout.fragment_shared_profile_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSharedProfileConfirmationBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        // With one lookup, the only possible failure message names confirm_button, for example
        // when bind is given a view from a different layout.
        missingId: {
            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise this cast throws ClassCastException after
            // the button was found.
            return new FragmentSharedProfileConfirmationBinding((LinearLayout) rootView, confirmButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
