/*
 * Holds the single confirm button of the phone-confirmation layout with its root. Both inflate
 * overloads hand the new root to bind, which needs confirm_button among the root's descendants and
 * a LinearLayout root.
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
 * View binding for fragment_adding_phone_confirmation.xml
 */
public final class FragmentAddingPhoneConfirmationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button confirmButton;

    private FragmentAddingPhoneConfirmationBinding(LinearLayout rootView, Button confirmButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAddingPhoneConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout parameters; attaching happens by hand, so a true flag
     * needs a non-null parent.
     */
    public static FragmentAddingPhoneConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_adding_phone_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single lookup, any thrown exception names confirm_button; a root that is not a
     * ViewGroup also ends there, as findChildViewById finds nothing under it.
     */
    public static FragmentAddingPhoneConfirmationBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Any root type other than LinearLayout fails this cast.
            return new FragmentAddingPhoneConfirmationBinding((LinearLayout) rootView, confirmButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
