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
 * View binding for activity_force_update.xml
 */
public final class ActivityForceUpdateBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button updateButton;

    private ActivityForceUpdateBinding(LinearLayout rootView, Button updateButton) {
        this.rootView = rootView;
        this.updateButton = updateButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityForceUpdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityForceUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_force_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityForceUpdateBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.update_button;
            Button updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }

            return new ActivityForceUpdateBinding((LinearLayout) rootView, updateButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
