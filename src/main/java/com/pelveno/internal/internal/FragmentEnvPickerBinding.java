/*
 * Binds the fragment_env_picker layout, a LinearLayout root with an environment text and an
 * environment button. inflate inflates the layout and passes its root to bind. bind looks up both
 * views by id and throws NullPointerException naming the first missing one, so a returned binding
 * never holds a null view.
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

/**
 * View binding for fragment_env_picker.xml
 */
public final class FragmentEnvPickerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView environmentText;
    public final Button environmentButton;

    private FragmentEnvPickerBinding(LinearLayout rootView, TextView environmentText, Button environmentButton) {
        this.rootView = rootView;
        this.environmentText = environmentText;
        this.environmentButton = environmentButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentEnvPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false takes layout parameters from parent without attaching. The root is added
     * only when attachToParent is true, and then parent must be non-null.
     */
    public static FragmentEnvPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_env_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEnvPickerBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.environment_text;
            TextView environmentText = ViewBindings.findChildViewById(rootView, id);
            if (environmentText == null) {
                break missingId;
            }

            id = R.id.environment_button;
            Button environmentButton = ViewBindings.findChildViewById(rootView, id);
            if (environmentButton == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both lookups
            // succeed.
            return new FragmentEnvPickerBinding((LinearLayout) rootView, environmentText, environmentButton);
        }
        // If both views are missing, id holds R.id.environment_text, because the first failed
        // lookup breaks out before the second runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
