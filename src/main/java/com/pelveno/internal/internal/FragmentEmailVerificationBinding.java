/*
 * Binds the fragment_email_verification layout. Its LinearLayout root holds an included loading
 * placeholder, a verification content area with a subtitle, and login and resend buttons. inflate
 * inflates the layout and hands its root to bind. bind finds the five required views by id in
 * order, wraps the included view in a ShimmerViewContainerBinding, and throws NullPointerException
 * naming the first id it cannot find.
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
 * View binding for fragment_email_verification.xml
 */
public final class FragmentEmailVerificationBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Nested binding built from the view under R.id.include. The placeholder's inner views are
     * reached through it, not through this class.
     */
    public final ShimmerViewContainerBinding include;
    public final LinearLayout verificationContent;
    public final TextView tvVerificationSubtitle;
    public final Button btnLoginWithB2C;
    public final Button btnResend;

    private FragmentEmailVerificationBinding(LinearLayout rootView, ShimmerViewContainerBinding include, LinearLayout verificationContent, TextView tvVerificationSubtitle, Button btnLoginWithB2C, Button btnResend) {
        this.rootView = rootView;
        this.include = include;
        this.verificationContent = verificationContent;
        this.tvVerificationSubtitle = tvVerificationSubtitle;
        this.btnLoginWithB2C = btnLoginWithB2C;
        this.btnResend = btnResend;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentEmailVerificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false lets parent supply layout parameters without attaching. addView runs only
     * when attachToParent is true, and then parent must be non-null.
     */
    public static FragmentEmailVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_email_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEmailVerificationBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // The nested bind runs before the other lookups, so if it throws, the verification
            // views are never looked up.
            ShimmerViewContainerBinding binding_include = ShimmerViewContainerBinding.bind(include);

            id = R.id.verification_content;
            LinearLayout verificationContent = ViewBindings.findChildViewById(rootView, id);
            if (verificationContent == null) {
                break missingId;
            }

            id = R.id.tv_verification_subtitle;
            TextView tvVerificationSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVerificationSubtitle == null) {
                break missingId;
            }

            // The resource id is spelled btn_login_with_b2_c while the field is btnLoginWithB2C. A
            // rename must change the layout id and this reference together.
            id = R.id.btn_login_with_b2_c;
            Button btnLoginWithB2C = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginWithB2C == null) {
                break missingId;
            }

            id = R.id.btn_resend;
            Button btnResend = ViewBindings.findChildViewById(rootView, id);
            if (btnResend == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException.
            return new FragmentEmailVerificationBinding((LinearLayout) rootView, binding_include, verificationContent, tvVerificationSubtitle, btnLoginWithB2C, btnResend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
