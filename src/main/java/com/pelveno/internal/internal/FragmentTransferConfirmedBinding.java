/*
 * Binds the transfer-confirmed layout. inflate builds it from
 * R.layout.fragment_transfer_confirmed, and bind looks up the pending view, the transfer result
 * view and the done button in that order. A binding is returned only when all three are present;
 * otherwise bind throws and names the first missing id. The binding keeps no state beyond these
 * final references and the root.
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
 * View binding for fragment_transfer_confirmed.xml
 */
public final class FragmentTransferConfirmedBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout pendingView;
    public final LinearLayout transferResultView;
    public final Button doneButton;

    private FragmentTransferConfirmedBinding(LinearLayout rootView, LinearLayout pendingView, LinearLayout transferResultView, Button doneButton) {
        this.rootView = rootView;
        this.pendingView = pendingView;
        this.transferResultView = transferResultView;
        this.doneButton = doneButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTransferConfirmedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTransferConfirmedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout params. Adding the root to it
        // happens below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_transfer_confirmed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTransferConfirmedBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.pending_view;
            LinearLayout pendingView = ViewBindings.findChildViewById(rootView, id);
            if (pendingView == null) {
                break missingId;
            }

            id = R.id.transfer_result_view;
            LinearLayout transferResultView = ViewBindings.findChildViewById(rootView, id);
            if (transferResultView == null) {
                break missingId;
            }

            id = R.id.done_button;
            Button doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            return new FragmentTransferConfirmedBinding((LinearLayout) rootView, pendingView, transferResultView, doneButton);
        }
        // id is whatever the failed lookup last assigned. With pending_view present but
        // transfer_result_view missing, the message names transfer_result_view and done_button is
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
