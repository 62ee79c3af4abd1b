/*
 * Binds a form layout with three input views (first name, last name, email) and a submit button,
 * all under a LinearLayout root. inflate creates the tree, and bind looks the four views up by ID
 * in that order before calling the private constructor. It fails with NullPointerException on the
 * first absent view. The inputs are typed as CustomInputView, so the layout must declare them with
 * that class, or the implicit cast at lookup throws ClassCastException.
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
import com.pelveno.pharmacyonline.ui.common.CustomInputView;

/**
 * View binding for fragment_share_profile_with.xml
 */
public final class FragmentShareProfileWithBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CustomInputView firstNameInputView;
    public final CustomInputView lastNameInputView;
    public final CustomInputView emailInputView;
    public final Button submitButton;

    private FragmentShareProfileWithBinding(LinearLayout rootView, CustomInputView firstNameInputView, CustomInputView lastNameInputView, CustomInputView emailInputView, Button submitButton) {
        this.rootView = rootView;
        this.firstNameInputView = firstNameInputView;
        this.lastNameInputView = lastNameInputView;
        this.emailInputView = emailInputView;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentShareProfileWithBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentShareProfileWithBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it, while attaching
        // waits for the explicit addView; attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.fragment_share_profile_with, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentShareProfileWithBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        // If email_input_view and submit_button are both missing, only email_input_view is named,
        // because the break leaves id at the first failure.
        missingId: {
            id = R.id.first_name_input_view;
            CustomInputView firstNameInputView = ViewBindings.findChildViewById(rootView, id);
            if (firstNameInputView == null) {
                break missingId;
            }

            id = R.id.last_name_input_view;
            CustomInputView lastNameInputView = ViewBindings.findChildViewById(rootView, id);
            if (lastNameInputView == null) {
                break missingId;
            }

            id = R.id.email_input_view;
            CustomInputView emailInputView = ViewBindings.findChildViewById(rootView, id);
            if (emailInputView == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            return new FragmentShareProfileWithBinding((LinearLayout) rootView, firstNameInputView, lastNameInputView, emailInputView, submitButton);
        }
        // getResourceName gives a package:type/entry string, such as <package>:id/submit_button,
        // which concat appends to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
