package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

/**
 * View binding for activity_email_verification.xml
 */
public final class ActivityEmailVerificationBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final Button checkVerifiedButton;

    public final LinearLayout content;

    public final ShimmerViewContainerBinding loadingLayout;

    public final Button resendButton;

    private ActivityEmailVerificationBinding(FrameLayout rootView, Button checkVerifiedButton,
            LinearLayout content, ShimmerViewContainerBinding loadingLayout, Button resendButton) {
        this.rootView = rootView;
        this.checkVerifiedButton = checkVerifiedButton;
        this.content = content;
        this.loadingLayout = loadingLayout;
        this.resendButton = resendButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityEmailVerificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEmailVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_email_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEmailVerificationBinding bind(View rootView) {
        int id = R.id.check_verified_button;
        missingId:
        {
            Button checkVerifiedButton = ViewBindings.findChildViewById(rootView, id);
            if (checkVerifiedButton == null) {
                break missingId;
            }
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            ShimmerViewContainerBinding bindingLoadingLayout = ShimmerViewContainerBinding.bind(loadingLayout);
            id = R.id.resend_button;
            Button resendButton = ViewBindings.findChildViewById(rootView, id);
            if (resendButton == null) {
                break missingId;
            }
            return new ActivityEmailVerificationBinding((FrameLayout) rootView, checkVerifiedButton,
                    content, bindingLoadingLayout, resendButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
