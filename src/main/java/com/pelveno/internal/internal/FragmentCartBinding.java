/*
 * Binds the fragment_cart layout. Its LinearLayout root holds a loading placeholder, the cart list
 * with its total price and checkout button, and an error panel with a code text and an action
 * button. inflate inflates the layout and defers to bind. bind looks up every required view by id
 * in a fixed order and wraps the loading view in its own ShimmerViewContainerBinding. It either
 * returns a complete binding or throws NullPointerException naming the missing id.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_cart.xml
 */
public final class FragmentCartBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Holds a nested binding for the included loading layout rather than the raw view; its root is
     * the view found under R.id.loading_view.
     */
    public final ShimmerViewContainerBinding loadingView;
    public final LinearLayout cartView;
    public final RecyclerView cartRecyclerView;
    public final TextView itemsErrorTextView;
    public final TextView totalPriceTextView;
    public final Button checkoutButton;
    public final LinearLayout errorView;
    public final TextView errorCodeTextView;
    public final Button errorActionButton;

    private FragmentCartBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingView, LinearLayout cartView, RecyclerView cartRecyclerView, TextView itemsErrorTextView, TextView totalPriceTextView, Button checkoutButton, LinearLayout errorView, TextView errorCodeTextView, Button errorActionButton) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.cartView = cartView;
        this.cartRecyclerView = cartRecyclerView;
        this.itemsErrorTextView = itemsErrorTextView;
        this.totalPriceTextView = totalPriceTextView;
        this.checkoutButton = checkoutButton;
        this.errorView = errorView;
        this.errorCodeTextView = errorCodeTextView;
        this.errorActionButton = errorActionButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps the parent's layout parameters without attaching, so the
     * addView below is the only attach. With attachToParent true, parent must not be null.
     */
    public static FragmentCartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree has all nine ids. A miss on any one aborts the whole bind, so
     * a partially filled binding is never returned.
     */
    public static FragmentCartBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading_view;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The nested bind runs right after its lookup, so if it throws, none of the later ids
            // are checked.
            ShimmerViewContainerBinding binding_loadingView = ShimmerViewContainerBinding.bind(loadingView);

            id = R.id.cart_view;
            LinearLayout cartView = ViewBindings.findChildViewById(rootView, id);
            if (cartView == null) {
                break missingId;
            }

            id = R.id.cart_recycler_view;
            RecyclerView cartRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (cartRecyclerView == null) {
                break missingId;
            }

            id = R.id.items_error_text_view;
            TextView itemsErrorTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemsErrorTextView == null) {
                break missingId;
            }

            id = R.id.total_price_text_view;
            TextView totalPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalPriceTextView == null) {
                break missingId;
            }

            id = R.id.checkout_button;
            Button checkoutButton = ViewBindings.findChildViewById(rootView, id);
            if (checkoutButton == null) {
                break missingId;
            }

            id = R.id.error_view;
            LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.error_code_text_view;
            TextView errorCodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorCodeTextView == null) {
                break missingId;
            }

            id = R.id.error_action_button;
            Button errorActionButton = ViewBindings.findChildViewById(rootView, id);
            if (errorActionButton == null) {
                break missingId;
            }

            // Casts the root to LinearLayout. A root of another type throws ClassCastException
            // here, after every lookup has succeeded.
            return new FragmentCartBinding((LinearLayout) rootView, binding_loadingView, cartView, cartRecyclerView, itemsErrorTextView, totalPriceTextView, checkoutButton, errorView, errorCodeTextView, errorActionButton);
        }
        // Resolves the numeric id back to its full resource name so the message identifies the
        // view. For example, it gives the name of R.id.checkout_button when that lookup was the
        // first to fail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
