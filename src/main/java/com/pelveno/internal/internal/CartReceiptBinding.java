/*
 * Gives typed access to the views of cart_receipt. These are the order header, the patient and
 * transaction lists, an empty-transactions text, five pharmacy pickup sections and a done button.
 * inflate builds the layout and delegates to bind. bind looks up the seventeen children in
 * declaration order and turns the loading area and each of the five pharmacy sections into its own
 * nested binding as soon as it is found. The first absent id stops the search and becomes the
 * message of a NullPointerException.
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
 * View binding for cart_receipt.xml
 */
public final class CartReceiptBinding implements ViewBinding {
    /**
     * Returned by getRoot. The constructor call's cast means the root of cart_receipt must be a
     * LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * The shimmer placeholder. Its views are reached through the nested
     * ShimmerViewContainerBinding, not directly from this class.
     */
    public final ShimmerViewContainerBinding loadingLayout;
    public final LinearLayout contentLayout;
    public final TextView orderTitle;
    public final TextView orderDate;
    public final TextView itemCount;
    public final TextView totalAmount;
    public final RecyclerView patientList;
    public final TextView transactionHeader;
    public final View transactionDivider;
    public final RecyclerView transactionList;
    public final TextView transactionEmpty;
    /**
     * The five pickup sections are each held as the binding of their own included layout, so their
     * inner views are members of those bindings.
     */
    public final InStorePharmacyBinding inStoreLayout;
    public final CurbsidePharmacyBinding curbsideLayout;
    public final DriveThruPharmacyBinding driveThruLayout;
    public final ScriptDropPharmacyBinding scriptDropLayout;
    public final InstacartPharmacyBinding instacartLayout;
    public final Button doneButton;

    /**
     * Private: only bind calls it, after every lookup has returned a non-null view.
     */
    private CartReceiptBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingLayout, LinearLayout contentLayout, TextView orderTitle, TextView orderDate, TextView itemCount, TextView totalAmount, RecyclerView patientList, TextView transactionHeader, View transactionDivider, RecyclerView transactionList, TextView transactionEmpty, InStorePharmacyBinding inStoreLayout, CurbsidePharmacyBinding curbsideLayout, DriveThruPharmacyBinding driveThruLayout, ScriptDropPharmacyBinding scriptDropLayout, InstacartPharmacyBinding instacartLayout, Button doneButton) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.contentLayout = contentLayout;
        this.orderTitle = orderTitle;
        this.orderDate = orderDate;
        this.itemCount = itemCount;
        this.totalAmount = totalAmount;
        this.patientList = patientList;
        this.transactionHeader = transactionHeader;
        this.transactionDivider = transactionDivider;
        this.transactionList = transactionList;
        this.transactionEmpty = transactionEmpty;
        this.inStoreLayout = inStoreLayout;
        this.curbsideLayout = curbsideLayout;
        this.driveThruLayout = driveThruLayout;
        this.scriptDropLayout = scriptDropLayout;
        this.instacartLayout = instacartLayout;
        this.doneButton = doneButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form: no parent and no attachment.
     */
    public static CartReceiptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CartReceiptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but never attached by the inflater, so the returned view is the
        // layout root that bind expects.
        View root = inflater.inflate(R.layout.cart_receipt, parent, false);
        // The view is added to parent only here, so parent must be non-null whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes an already inflated root, so it can bind a view created by other means, provided its
     * subtree holds every required id.
     */
    public static CartReceiptBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        // Any null lookup leaves this block early. Falling out of it means a view is missing, and
        // id holds that view's id.
        missingId: {
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // Nested bindings are created inline. The loading area's own lookups run before
            // content_layout is even looked up.
            ShimmerViewContainerBinding binding_loadingLayout = ShimmerViewContainerBinding.bind(loadingLayout);

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.order_title;
            TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
            if (orderTitle == null) {
                break missingId;
            }

            id = R.id.order_date;
            TextView orderDate = ViewBindings.findChildViewById(rootView, id);
            if (orderDate == null) {
                break missingId;
            }

            id = R.id.item_count;
            TextView itemCount = ViewBindings.findChildViewById(rootView, id);
            if (itemCount == null) {
                break missingId;
            }

            id = R.id.total_amount;
            TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
            if (totalAmount == null) {
                break missingId;
            }

            id = R.id.patient_list;
            RecyclerView patientList = ViewBindings.findChildViewById(rootView, id);
            if (patientList == null) {
                break missingId;
            }

            id = R.id.transaction_header;
            TextView transactionHeader = ViewBindings.findChildViewById(rootView, id);
            if (transactionHeader == null) {
                break missingId;
            }

            id = R.id.transaction_divider;
            View transactionDivider = ViewBindings.findChildViewById(rootView, id);
            if (transactionDivider == null) {
                break missingId;
            }

            id = R.id.transaction_list;
            RecyclerView transactionList = ViewBindings.findChildViewById(rootView, id);
            if (transactionList == null) {
                break missingId;
            }

            id = R.id.transaction_empty;
            TextView transactionEmpty = ViewBindings.findChildViewById(rootView, id);
            if (transactionEmpty == null) {
                break missingId;
            }

            id = R.id.in_store_layout;
            View inStoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (inStoreLayout == null) {
                break missingId;
            }
            // Each pharmacy section is bound from its found root before the next section is looked
            // up. If in_store_layout binds, curbside_layout is checked next.
            InStorePharmacyBinding binding_inStoreLayout = InStorePharmacyBinding.bind(inStoreLayout);

            id = R.id.curbside_layout;
            View curbsideLayout = ViewBindings.findChildViewById(rootView, id);
            if (curbsideLayout == null) {
                break missingId;
            }
            CurbsidePharmacyBinding binding_curbsideLayout = CurbsidePharmacyBinding.bind(curbsideLayout);

            id = R.id.drive_thru_layout;
            View driveThruLayout = ViewBindings.findChildViewById(rootView, id);
            if (driveThruLayout == null) {
                break missingId;
            }
            DriveThruPharmacyBinding binding_driveThruLayout = DriveThruPharmacyBinding.bind(driveThruLayout);

            id = R.id.script_drop_layout;
            View scriptDropLayout = ViewBindings.findChildViewById(rootView, id);
            if (scriptDropLayout == null) {
                break missingId;
            }
            ScriptDropPharmacyBinding binding_scriptDropLayout = ScriptDropPharmacyBinding.bind(scriptDropLayout);

            id = R.id.instacart_layout;
            View instacartLayout = ViewBindings.findChildViewById(rootView, id);
            if (instacartLayout == null) {
                break missingId;
            }
            // The last nested binding. After it, only done_button remains to be found.
            InstacartPharmacyBinding binding_instacartLayout = InstacartPharmacyBinding.bind(instacartLayout);

            id = R.id.done_button;
            Button doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded. The six nested bindings go in the
            // slots of their container ids.
            return new CartReceiptBinding((LinearLayout) rootView, binding_loadingLayout, contentLayout, orderTitle, orderDate, itemCount, totalAmount, patientList, transactionHeader, transactionDivider, transactionList, transactionEmpty, binding_inStoreLayout, binding_curbsideLayout, binding_driveThruLayout, binding_scriptDropLayout, binding_instacartLayout, doneButton);
        }
        // For a missing transaction_empty, for example, this yields its full resource name,
        // because id was set to that view's id just before the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the resource name, so the failing id can be read
        // straight from the crash.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
