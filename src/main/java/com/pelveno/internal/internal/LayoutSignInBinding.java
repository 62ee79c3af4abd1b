/*
 * Binds a LinearLayout with three Buttons, for sign-in, account creation and app information, plus
 * a second reference to the root itself. Calls flow from inflate into bind, which checks the three
 * buttons in that order and then reuses the root as rootSignIn.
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
 * View binding for layout_sign_in.xml
 */
public final class LayoutSignInBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnSignIn;
    /**
     * Typed as a Button despite the txt prefix; the view under txt_create_acct must be a Button,
     * or the assignment in bind fails with ClassCastException.
     */
    public final Button txtCreateAcct;
    public final Button appInformation;
    /**
     * Points to the same LinearLayout as rootView.
     */
    public final LinearLayout rootSignIn;

    private LayoutSignInBinding(LinearLayout rootView, Button btnSignIn, Button txtCreateAcct, Button appInformation, LinearLayout rootSignIn) {
        this.rootView = rootView;
        this.btnSignIn = btnSignIn;
        this.txtCreateAcct = txtCreateAcct;
        this.appInformation = appInformation;
        this.rootSignIn = rootSignIn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutSignInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with parent for layout params only; the root joins parent through addView when
     * attachToParent is true, and a null parent then fails.
     */
    public static LayoutSignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutSignInBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.btn_sign_in;
            Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
            if (btnSignIn == null) {
                break missingId;
            }

            id = R.id.txt_create_acct;
            Button txtCreateAcct = ViewBindings.findChildViewById(rootView, id);
            if (txtCreateAcct == null) {
                break missingId;
            }

            id = R.id.app_information;
            Button appInformation = ViewBindings.findChildViewById(rootView, id);
            if (appInformation == null) {
                break missingId;
            }

            // rootView is cast once for this field and again for the constructor's first argument.
            // Both casts yield one object, and a root that is not a LinearLayout throws
            // ClassCastException here.
            LinearLayout rootSignIn = (LinearLayout) rootView;
            return new LayoutSignInBinding((LinearLayout) rootView, btnSignIn, txtCreateAcct, appInformation, rootSignIn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
