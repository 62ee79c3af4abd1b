/*
 * Binds the transfer form layout. inflate builds the tree from R.layout.fragment_transfer and
 * passes its root to bind, which looks up eight views in a fixed order, wraps the loading view in
 * its own nested binding and returns an instance holding all of them. The first lookup that
 * returns null stops the chain and bind throws with that view's resource name, so a partly filled
 * binding is never built. Callers reach the form inputs, the scroll view and the submit button
 * through the public final fields.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;
import com.pelveno.pharmacyonline.ui.common.CustomInputView;

/**
 * View binding for fragment_transfer.xml
 */
public final class FragmentTransferBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The included loading layout is exposed through its binding class rather than as a raw View.
     */
    public final ShimmerViewContainerBinding loadingView;
    public final LinearLayout contentLayout;
    public final NestedScrollView scrollView;
    public final CustomInputView firstNameInputView;
    public final CustomInputView lastNameInputView;
    public final CustomInputView dateOfBirthInputView;
    public final CustomInputView phoneNumberInputView;
    public final Button submitButton;

    private FragmentTransferBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingView, LinearLayout contentLayout, NestedScrollView scrollView, CustomInputView firstNameInputView, CustomInputView lastNameInputView, CustomInputView dateOfBirthInputView, CustomInputView phoneNumberInputView, Button submitButton) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.firstNameInputView = firstNameInputView;
        this.lastNameInputView = lastNameInputView;
        this.dateOfBirthInputView = dateOfBirthInputView;
        this.phoneNumberInputView = phoneNumberInputView;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so the root is inflated with no parent to derive layout
     * params from. Use the three-argument form when the view is going into a known container.
     */
    public static FragmentTransferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. The root is added by addView below
        // instead, and parent must be non-null when attachToParent is true or addView fails.
        View root = inflater.inflate(R.layout.fragment_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTransferBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading_view;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The loading view is wrapped right after it is found, before content_layout is
            // checked. This nested bind therefore runs even when a later lookup fails and bind
            // then throws.
            ShimmerViewContainerBinding binding_loadingView = ShimmerViewContainerBinding.bind(loadingView);

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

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

            id = R.id.date_of_birth_input_view;
            CustomInputView dateOfBirthInputView = ViewBindings.findChildViewById(rootView, id);
            if (dateOfBirthInputView == null) {
                break missingId;
            }

            id = R.id.phone_number_input_view;
            CustomInputView phoneNumberInputView = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberInputView == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // Every required view was found. The cast assumes the layout's root is a LinearLayout
            // and throws ClassCastException otherwise.
            return new FragmentTransferBinding((LinearLayout) rootView, binding_loadingView, contentLayout, scrollView, firstNameInputView, lastNameInputView, dateOfBirthInputView, phoneNumberInputView, submitButton);
        }
        // Reached only through a break, so id holds the id of the view that was null. For example,
        // if first_name_input_view is missing, the three lookups before it succeed and the message
        // names first_name_input_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
