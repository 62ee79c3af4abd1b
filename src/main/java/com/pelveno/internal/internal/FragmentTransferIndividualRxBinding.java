/*
 * Binds the individual prescription transfer layout by inflating
 * R.layout.fragment_transfer_individual_rx and resolving a prescriptions RecyclerView plus the add
 * and transfer buttons. Both inflate overloads end in bind, so every creation path applies the
 * same lookups. bind either returns a complete binding or throws a NullPointerException naming the
 * missing view.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_transfer_individual_rx.xml
 */
public final class FragmentTransferIndividualRxBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Only the RecyclerView reference is bound here; this class sets no adapter or layout manager
     * on it.
     */
    public final RecyclerView prescriptionsRecycler;
    public final Button addRxButton;
    public final Button transferButton;

    private FragmentTransferIndividualRxBinding(LinearLayout rootView, RecyclerView prescriptionsRecycler, Button addRxButton, Button transferButton) {
        this.rootView = rootView;
        this.prescriptionsRecycler = prescriptionsRecycler;
        this.addRxButton = addRxButton;
        this.transferButton = transferButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTransferIndividualRxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTransferIndividualRxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent only to build layout params. The view is attached by the explicit
        // addView below when requested.
        View root = inflater.inflate(R.layout.fragment_transfer_individual_rx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTransferIndividualRxBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.prescriptions_recycler;
            RecyclerView prescriptionsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (prescriptionsRecycler == null) {
                break missingId;
            }

            id = R.id.add_rx_button;
            Button addRxButton = ViewBindings.findChildViewById(rootView, id);
            if (addRxButton == null) {
                break missingId;
            }

            id = R.id.transfer_button;
            Button transferButton = ViewBindings.findChildViewById(rootView, id);
            if (transferButton == null) {
                break missingId;
            }

            // This point is reached only if all three ids resolve below rootView, and the cast
            // requires the root itself to be a LinearLayout.
            return new FragmentTransferIndividualRxBinding((LinearLayout) rootView, prescriptionsRecycler, addRxButton, transferButton);
        }
        // Only reachable by a break. For example, a missing add_rx_button leaves id set to
        // add_rx_button, and transfer_button is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
