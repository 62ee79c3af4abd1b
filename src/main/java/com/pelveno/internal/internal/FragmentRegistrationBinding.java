/*
 * Binds the registration layout: a loading area held as a nested binding, a scroll view, six
 * CustomInputView fields for name, email, zip code and password entry, a terms text view and two
 * buttons. Each inflate overload builds the view tree and passes its root to bind. bind resolves
 * eleven required children in declaration order and builds the nested loading binding as soon as
 * its view is found. It either returns a binding whose public fields are all non-null or throws a
 * NullPointerException naming the missing id.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;
import com.pelveno.pharmacyonline.ui.common.CustomInputView;

/**
 * View binding for fragment_registration.xml
 */
public final class FragmentRegistrationBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is typed as LinearLayout because bind casts the root to that class.
     */
    private final LinearLayout rootView;

    /**
     * Built by ShimmerViewContainerBinding.bind from the view at R.id.loading, not by fromView as
     * in the shimmer-frame bindings.
     */
    public final ShimmerViewContainerBinding loading;
    /**
     * Held as its own field; the input fields below are found from rootView, not through this
     * view.
     */
    public final ScrollView scrollView;
    public final CustomInputView firstName;
    public final CustomInputView lastName;
    public final CustomInputView email;
    public final CustomInputView zipCode;
    /**
     * password and confirmPassword are two independent views, and nothing in this binding compares
     * their contents.
     */
    public final CustomInputView password;
    public final CustomInputView confirmPassword;
    public final TextView termsText;
    public final Button createAccountButton;
    public final Button loginButton;

    private FragmentRegistrationBinding(LinearLayout rootView, ShimmerViewContainerBinding loading, ScrollView scrollView, CustomInputView firstName, CustomInputView lastName, CustomInputView email, CustomInputView zipCode, CustomInputView password, CustomInputView confirmPassword, TextView termsText, Button createAccountButton, Button loginButton) {
        this.rootView = rootView;
        this.loading = loading;
        this.scrollView = scrollView;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.zipCode = zipCode;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.termsText = termsText;
        this.createAccountButton = createAccountButton;
        this.loginButton = loginButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so the root is returned unattached and without layout params taken from
     * a container.
     */
    public static FragmentRegistrationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRegistrationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false. When attachToParent is true, the root is added with addView
        // afterwards, and a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRegistrationBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading;
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            // Only reached once loading is known to be non-null. An exception from this nested
            // bind stops binding before scrollView is looked up.
            ShimmerViewContainerBinding binding_loading = ShimmerViewContainerBinding.bind(loading);

            id = R.id.scroll_view;
            // The variable's type fixes the generic return of findChildViewById, so a different
            // view class at this id throws ClassCastException.
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.first_name;
            CustomInputView firstName = ViewBindings.findChildViewById(rootView, id);
            if (firstName == null) {
                break missingId;
            }

            id = R.id.last_name;
            CustomInputView lastName = ViewBindings.findChildViewById(rootView, id);
            if (lastName == null) {
                break missingId;
            }

            id = R.id.email;
            CustomInputView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.zip_code;
            CustomInputView zipCode = ViewBindings.findChildViewById(rootView, id);
            if (zipCode == null) {
                break missingId;
            }

            id = R.id.password;
            CustomInputView password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.confirm_password;
            CustomInputView confirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (confirmPassword == null) {
                break missingId;
            }

            id = R.id.terms_text;
            TextView termsText = ViewBindings.findChildViewById(rootView, id);
            if (termsText == null) {
                break missingId;
            }

            id = R.id.create_account_button;
            Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (createAccountButton == null) {
                break missingId;
            }

            id = R.id.login_button;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. The LinearLayout cast
            // throws ClassCastException if the root is another type.
            return new FragmentRegistrationBinding((LinearLayout) rootView, binding_loading, scrollView, firstName, lastName, email, zipCode, password, confirmPassword, termsText, createAccountButton, loginButton);
        }
        // Converts the int id into its full resource name, in the form package:id/entry, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
