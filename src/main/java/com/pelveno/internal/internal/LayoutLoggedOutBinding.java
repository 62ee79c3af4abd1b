/*
 * Binds a LinearLayout that holds three Buttons, for login, register and app information, and
 * exposes them along with the root. inflate and bind both end in bind, which requires all three
 * buttons below the root. It then fills the layout field from the root itself.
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
 * View binding for layout_logged_out.xml
 */
public final class LayoutLoggedOutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button login;
    public final Button register;
    public final Button appInformation;
    /**
     * Same object as rootView: bind assigns it from the cast root, not from a child lookup.
     */
    public final LinearLayout layout;

    private LayoutLoggedOutBinding(LinearLayout rootView, Button login, Button register, Button appInformation, LinearLayout layout) {
        this.rootView = rootView;
        this.login = login;
        this.register = register;
        this.appInformation = appInformation;
        this.layout = layout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutLoggedOutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that parent's layout params still apply, then adds the root to
     * parent only when attachToParent is true. A true flag with a null parent fails at addView.
     */
    public static LayoutLoggedOutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_logged_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: a tree that has login but lacks both register and app_information breaks at
     * register, and the message ends with register's resource name.
     */
    public static LayoutLoggedOutBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.login;
            Button login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            id = R.id.register;
            Button register = ViewBindings.findChildViewById(rootView, id);
            if (register == null) {
                break missingId;
            }

            id = R.id.app_information;
            Button appInformation = ViewBindings.findChildViewById(rootView, id);
            if (appInformation == null) {
                break missingId;
            }

            // The root is not searched for by id, because findChildViewById looks only below
            // rootView. The cast reuses the root and throws ClassCastException if it is not a
            // LinearLayout.
            LinearLayout layout = (LinearLayout) rootView;
            return new LayoutLoggedOutBinding((LinearLayout) rootView, login, register, appInformation, layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
