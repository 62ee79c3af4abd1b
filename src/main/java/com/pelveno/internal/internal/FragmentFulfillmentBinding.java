/*
 * Wraps the fragment_fulfillment layout and exposes its LinearLayout root together with a loader
 * nested binding, a content container, facility, promo, restriction and error texts, two
 * limited-methods rows with their detail texts, a delivery-options RecyclerView and a continue
 * button. inflate creates the view tree and passes it to bind, which resolves every id under the
 * root in declaration order; the object exists only if all of them resolve. Because the fields are
 * final and public, callers read the views directly and cannot replace them after construction.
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
 * View binding for fragment_fulfillment.xml
 */
public final class FragmentFulfillmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Nested binding built from the view under id loader; the raw view is not stored in this
     * class.
     */
    public final ShimmerViewContainerBinding loader;
    public final LinearLayout contentContainer;
    public final TextView tvFacilityName;
    public final TextView tvPromoBanner;
    public final TextView tvFulfillmentRestriction;
    public final LinearLayout llLimitedMethods;
    public final TextView tvLimitedMethodsDetails;
    public final LinearLayout llDeliveryLimitedMethods;
    public final TextView tvDeliveryLimitedMethodsDetails;
    public final RecyclerView rvDeliveryOptions;
    public final TextView tvFulfillmentError;
    public final Button btnContinue;

    private FragmentFulfillmentBinding(LinearLayout rootView, ShimmerViewContainerBinding loader, LinearLayout contentContainer, TextView tvFacilityName, TextView tvPromoBanner, TextView tvFulfillmentRestriction, LinearLayout llLimitedMethods, TextView tvLimitedMethodsDetails, LinearLayout llDeliveryLimitedMethods, TextView tvDeliveryLimitedMethodsDetails, RecyclerView rvDeliveryOptions, TextView tvFulfillmentError, Button btnContinue) {
        this.rootView = rootView;
        this.loader = loader;
        this.contentContainer = contentContainer;
        this.tvFacilityName = tvFacilityName;
        this.tvPromoBanner = tvPromoBanner;
        this.tvFulfillmentRestriction = tvFulfillmentRestriction;
        this.llLimitedMethods = llLimitedMethods;
        this.tvLimitedMethodsDetails = tvLimitedMethodsDetails;
        this.llDeliveryLimitedMethods = llDeliveryLimitedMethods;
        this.tvDeliveryLimitedMethodsDetails = tvDeliveryLimitedMethodsDetails;
        this.rvDeliveryOptions = rvDeliveryOptions;
        this.tvFulfillmentError = tvFulfillmentError;
        this.btnContinue = btnContinue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFulfillmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater while attach is false lets the root take layout parameters
     * suited to that parent without being added to it. Adding happens only in the attachToParent
     * branch, so the root is never attached twice.
     */
    public static FragmentFulfillmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_fulfillment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any View, but that view must be a LinearLayout whose descendants include every id
     * below. ViewBindings.findChildViewById searches beneath rootView, so an id carried only by
     * the root itself is not found.
     */
    public static FragmentFulfillmentBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loader;
            View loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // Runs before the content_container lookup, so any exception from
            // ShimmerViewContainerBinding.bind propagates first and never reaches the missing-id
            // message below.
            ShimmerViewContainerBinding binding_loader = ShimmerViewContainerBinding.bind(loader);

            id = R.id.content_container;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.tv_facility_name;
            TextView tvFacilityName = ViewBindings.findChildViewById(rootView, id);
            if (tvFacilityName == null) {
                break missingId;
            }

            id = R.id.tv_promo_banner;
            TextView tvPromoBanner = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoBanner == null) {
                break missingId;
            }

            id = R.id.tv_fulfillment_restriction;
            TextView tvFulfillmentRestriction = ViewBindings.findChildViewById(rootView, id);
            if (tvFulfillmentRestriction == null) {
                break missingId;
            }

            id = R.id.ll_limited_methods;
            LinearLayout llLimitedMethods = ViewBindings.findChildViewById(rootView, id);
            if (llLimitedMethods == null) {
                break missingId;
            }

            id = R.id.tv_limited_methods_details;
            TextView tvLimitedMethodsDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitedMethodsDetails == null) {
                break missingId;
            }

            id = R.id.ll_delivery_limited_methods;
            LinearLayout llDeliveryLimitedMethods = ViewBindings.findChildViewById(rootView, id);
            if (llDeliveryLimitedMethods == null) {
                break missingId;
            }

            id = R.id.tv_delivery_limited_methods_details;
            TextView tvDeliveryLimitedMethodsDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryLimitedMethodsDetails == null) {
                break missingId;
            }

            id = R.id.rv_delivery_options;
            RecyclerView rvDeliveryOptions = ViewBindings.findChildViewById(rootView, id);
            if (rvDeliveryOptions == null) {
                break missingId;
            }

            id = R.id.tv_fulfillment_error;
            TextView tvFulfillmentError = ViewBindings.findChildViewById(rootView, id);
            if (tvFulfillmentError == null) {
                break missingId;
            }

            id = R.id.btn_continue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed. The cast assumes the layout's top
            // element is a LinearLayout and throws ClassCastException otherwise.
            return new FragmentFulfillmentBinding((LinearLayout) rootView, binding_loader, contentContainer, tvFacilityName, tvPromoBanner, tvFulfillmentRestriction, llLimitedMethods, tvLimitedMethodsDetails, llDeliveryLimitedMethods, tvDeliveryLimitedMethodsDetails, rvDeliveryOptions, tvFulfillmentError, btnContinue);
        }
        // Runs only after a break, when id holds the first identifier that resolved to null. For
        // example, it holds tv_promo_banner when the facility name was found but the promo text
        // was not; getResourceName then turns that id into a package:type/entry string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
