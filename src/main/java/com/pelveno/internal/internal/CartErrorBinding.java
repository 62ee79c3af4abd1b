/*
 * Binds the cart_error layout: a shimmer loading screen, an error container, two text views and
 * two buttons. inflate produces the root and passes it to bind. bind resolves the six children in
 * declaration order and stops at the first one that is absent. The layout's root must be a
 * LinearLayout, because the constructor call casts it to one.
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
 * View binding for cart_error.xml
 */
public final class CartErrorBinding implements ViewBinding {
    /**
     * The view returned by getRoot. It is the layout root itself, not the parent passed to
     * inflate.
     */
    private final LinearLayout rootView;

    /**
     * Wraps the loading_screen child as its own binding, so that shimmer layout must contain
     * whatever views ShimmerViewContainerBinding requires.
     */
    public final ShimmerViewContainerBinding loadingScreen;
    public final LinearLayout cartError;
    public final TextView errorCodeTextView;
    public final TextView cancelContactUsTextView;
    public final Button tryAgainBtn;
    public final Button cancelOrderBtn;

    private CartErrorBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingScreen, LinearLayout cartError, TextView errorCodeTextView, TextView cancelContactUsTextView, Button tryAgainBtn, Button cancelOrderBtn) {
        this.rootView = rootView;
        this.loadingScreen = loadingScreen;
        this.cartError = cartError;
        this.errorCodeTextView = errorCodeTextView;
        this.cancelContactUsTextView = cancelContactUsTextView;
        this.tryAgainBtn = tryAgainBtn;
        this.cancelOrderBtn = cancelOrderBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CartErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws a NullPointerException from addView, and the
     * one-argument overload always passes false.
     */
    public static CartErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag is never given to the inflater. Adding the view by hand keeps root equal
        // to the inflated layout, which bind needs.
        View root = inflater.inflate(R.layout.cart_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CartErrorBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        // Every null lookup breaks out of this block, so the code after it runs only when a view
        // is missing, with id naming that view.
        missingId: {
            id = R.id.loading_screen;
            View loadingScreen = ViewBindings.findChildViewById(rootView, id);
            if (loadingScreen == null) {
                break missingId;
            }
            // Bound immediately after its root is found, before cart_error and the later ids are
            // looked up.
            ShimmerViewContainerBinding binding_loadingScreen = ShimmerViewContainerBinding.bind(loadingScreen);

            id = R.id.cart_error;
            LinearLayout cartError = ViewBindings.findChildViewById(rootView, id);
            if (cartError == null) {
                break missingId;
            }

            id = R.id.error_code_text_view;
            TextView errorCodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorCodeTextView == null) {
                break missingId;
            }

            id = R.id.cancel_contact_us_text_view;
            TextView cancelContactUsTextView = ViewBindings.findChildViewById(rootView, id);
            if (cancelContactUsTextView == null) {
                break missingId;
            }

            id = R.id.try_again_btn;
            Button tryAgainBtn = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainBtn == null) {
                break missingId;
            }

            id = R.id.cancel_order_btn;
            Button cancelOrderBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelOrderBtn == null) {
                break missingId;
            }

            // Succeeds only when all six children were found, and this cast decides whether the
            // root type is acceptable.
            return new CartErrorBinding((LinearLayout) rootView, binding_loadingScreen, cartError, errorCodeTextView, cancelContactUsTextView, tryAgainBtn, cancelOrderBtn);
        }
        // Looks up the name of whichever id was assigned last before the break, for example the
        // try_again_btn entry when that button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
