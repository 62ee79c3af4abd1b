/*
 * Holds typed references to the views of the phone-verification layout, so callers need no lookups
 * of their own. Both inflate overloads inflate the layout and hand its root to bind. bind finds
 * each required child by id in a fixed order, then either builds the holder or throws a
 * NullPointerException naming the first id it could not find. The loading layout is not kept as a
 * raw view: it is passed to LoadingProgressBinding.bind and stored as that binding.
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
import com.pelveno.pharmacyonline.ui.common.CustomInputView;

/**
 * View binding for fragment_verify_phone_number.xml
 */
public final class FragmentVerifyPhoneNumberBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to LinearLayout, so a root of another type
     * fails there with ClassCastException even when every child is present.
     */
    private final LinearLayout rootView;

    /**
     * Callers reach the loading layout's own views through this nested binding rather than through
     * a plain View.
     */
    public final LoadingProgressBinding loadingLayout;
    public final LinearLayout fragmentContainer;
    public final TextView verifyPhoneNumber;
    public final CustomInputView phoneNumber;
    public final Button btnConfirm;
    public final Button btnResendCode;

    private FragmentVerifyPhoneNumberBinding(LinearLayout rootView, LoadingProgressBinding loadingLayout, LinearLayout fragmentContainer, TextView verifyPhoneNumber, CustomInputView phoneNumber, Button btnConfirm, Button btnResendCode) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.fragmentContainer = fragmentContainer;
        this.verifyPhoneNumber = verifyPhoneNumber;
        this.phoneNumber = phoneNumber;
        this.btnConfirm = btnConfirm;
        this.btnResendCode = btnResendCode;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so nothing is attached and the root's layout params in the XML have no
     * parent to resolve against.
     */
    public static FragmentVerifyPhoneNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    public static FragmentVerifyPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the root afterwards, so the view handed to
        // bind is always the inflated root itself and never the parent that an attaching inflate
        // would return.
        View root = inflater.inflate(R.layout.fragment_verify_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVerifyPhoneNumberBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        // Any missing view breaks out of this block with id still set to its resource id, which
        // skips the constructor. The return inside is reached only when every lookup has
        // succeeded.
        missingId: {
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // This runs before fragment_container is looked up, so anything
            // LoadingProgressBinding.bind throws ends the bind before any later view is checked.
            LoadingProgressBinding binding_loadingLayout = LoadingProgressBinding.bind(loadingLayout);

            id = R.id.fragment_container;
            LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.verify_phone_number;
            TextView verifyPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (verifyPhoneNumber == null) {
                break missingId;
            }

            id = R.id.phone_number;
            CustomInputView phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_resend_code;
            Button btnResendCode = ViewBindings.findChildViewById(rootView, id);
            if (btnResendCode == null) {
                break missingId;
            }

            return new FragmentVerifyPhoneNumberBinding((LinearLayout) rootView, binding_loadingLayout, fragmentContainer, verifyPhoneNumber, phoneNumber, btnConfirm, btnResendCode);
        }
        // getResourceName gives the full package:type/entry form of the id, which becomes the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
