/*
 * Holds direct references to the phone-number entry layout: a loading area wrapped in its own
 * binding, the content layout, a CustomInputView for the number, a checkbox, two link buttons and
 * a next button. Either inflate overload passes the new root to bind, which resolves seven ids in
 * order and throws on the first missing one. Fields are final, so an instance keeps the views
 * found at bind time.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;
import com.pelveno.pharmacyonline.ui.common.CustomInputView;

/**
 * View binding for fragment_adding_phone_number.xml
 */
public final class FragmentAddingPhoneNumberBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Built from the view under the loading id by ShimmerViewContainerBinding.bind.
     */
    public final ShimmerViewContainerBinding loading;
    public final LinearLayout content;
    /**
     * Found and cast like any other view; this class calls nothing on it.
     */
    public final CustomInputView phoneInput;
    public final CheckBox checkbox;
    /**
     * The two links are typed as Button, and no click handling is set here, so opening their
     * targets is up to the caller.
     */
    public final Button textMessageLink;
    public final Button termsOfUseLink;
    public final Button nextButton;

    private FragmentAddingPhoneNumberBinding(LinearLayout rootView, ShimmerViewContainerBinding loading, LinearLayout content, CustomInputView phoneInput, CheckBox checkbox, Button textMessageLink, Button termsOfUseLink, Button nextButton) {
        this.rootView = rootView;
        this.loading = loading;
        this.content = content;
        this.phoneInput = phoneInput;
        this.checkbox = checkbox;
        this.textMessageLink = textMessageLink;
        this.termsOfUseLink = termsOfUseLink;
        this.nextButton = nextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAddingPhoneNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false so bind receives the new root, not the parent; a true
     * attachToParent needs a non-null parent for addView.
     */
    public static FragmentAddingPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_adding_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if checkbox is missing, loading, content and phone_input are found, id is left at
     * R.id.checkbox and the exception names it; the three buttons after it are never looked up.
     */
    public static FragmentAddingPhoneNumberBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading;
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            ShimmerViewContainerBinding binding_loading = ShimmerViewContainerBinding.bind(loading);

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.phone_input;
            CustomInputView phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.text_message_link;
            Button textMessageLink = ViewBindings.findChildViewById(rootView, id);
            if (textMessageLink == null) {
                break missingId;
            }

            id = R.id.terms_of_use_link;
            Button termsOfUseLink = ViewBindings.findChildViewById(rootView, id);
            if (termsOfUseLink == null) {
                break missingId;
            }

            id = R.id.next_button;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            // Requires a LinearLayout root; another type throws ClassCastException after all seven
            // lookups passed.
            return new FragmentAddingPhoneNumberBinding((LinearLayout) rootView, binding_loading, content, phoneInput, checkbox, textMessageLink, termsOfUseLink, nextButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
