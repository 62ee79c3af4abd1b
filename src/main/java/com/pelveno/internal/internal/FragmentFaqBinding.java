/*
 * Inflates or wraps the fragment_faq layout and exposes its LinearLayout root, a nested binding
 * for the loading view and the WebView as final fields. Both inflate overloads end in bind, which
 * looks each view up under the root and builds the object only when every lookup succeeds;
 * otherwise it throws.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_faq.xml
 */
public final class FragmentFaqBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Built by passing the view found under id loading to ShimmerViewContainerBinding.bind; the
     * raw view itself is not kept as a field.
     */
    public final ShimmerViewContainerBinding loading;
    public final WebView webView;

    private FragmentFaqBinding(LinearLayout rootView, ShimmerViewContainerBinding loading, WebView webView) {
        this.rootView = rootView;
        this.loading = loading;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFaqBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a non-null parent, the inflater uses it only for layout parameters, because attach is
     * passed as false, and the root is added by hand only when attachToParent is true;
     * attachToParent true with a null parent throws a NullPointerException at addView.
     */
    public static FragmentFaqBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_faq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFaqBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading;
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            ShimmerViewContainerBinding binding_loading = ShimmerViewContainerBinding.bind(loading);

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new FragmentFaqBinding((LinearLayout) rootView, binding_loading, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
