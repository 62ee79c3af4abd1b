/*
 * Binds activity_email_verification. inflate builds the view tree, and bind looks up the four
 * required children, wrapping loading_layout in its own ShimmerViewContainerBinding. The result
 * holds direct references, so callers reach the buttons and the content container without further
 * lookups. A missing child makes bind throw instead of returning a partial binding.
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
 * View binding for activity_email_verification.xml
 */
public final class ActivityEmailVerificationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ShimmerViewContainerBinding loadingLayout;
    public final LinearLayout content;
    public final Button checkVerifiedButton;
    public final Button resendButton;

    private ActivityEmailVerificationBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingLayout, LinearLayout content, Button checkVerifiedButton, Button resendButton) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.content = content;
        this.checkVerifiedButton = checkVerifiedButton;
        this.resendButton = resendButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEmailVerificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEmailVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still uses parent for layout parameters. Attaching
        // is then done by hand, so with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_email_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEmailVerificationBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // The included shimmer layout gets its own binding object, reached through
            // loadingLayout rather than as a raw view.
            ShimmerViewContainerBinding binding_loadingLayout = ShimmerViewContainerBinding.bind(loadingLayout);

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.check_verified_button;
            Button checkVerifiedButton = ViewBindings.findChildViewById(rootView, id);
            if (checkVerifiedButton == null) {
                break missingId;
            }

            id = R.id.resend_button;
            Button resendButton = ViewBindings.findChildViewById(rootView, id);
            if (resendButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityEmailVerificationBinding((LinearLayout) rootView, binding_loadingLayout, content, checkVerifiedButton, resendButton);
        }
        // id still holds the last id tried, so the message names that view's full resource name.
        // For example, it holds R.id.content when content is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
