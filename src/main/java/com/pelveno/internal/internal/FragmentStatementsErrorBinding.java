/*
 * Connects the statements error layout to code. inflate builds the view tree from
 * R.layout.fragment_statements_error, optionally adds it to a parent, and passes the root to bind.
 * bind looks up the back button by id and either returns a binding holding the root and that
 * button, or throws naming the missing id. The constructor is private, so bind is the only way to
 * create an instance.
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
 * View binding for fragment_statements_error.xml
 */
public final class FragmentStatementsErrorBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button backButton;

    private FragmentStatementsErrorBinding(LinearLayout rootView, Button backButton) {
        this.rootView = rootView;
        this.backButton = backButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentStatementsErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentStatementsErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToParent false lets the root take its layout params
        // from parent without being added to it. The add is done afterwards by addView, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_statements_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentStatementsErrorBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.back_button;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            return new FragmentStatementsErrorBinding((LinearLayout) rootView, backButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
