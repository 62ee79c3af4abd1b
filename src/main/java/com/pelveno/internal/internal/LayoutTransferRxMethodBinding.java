/*
 * Binds a LinearLayout with two LinearLayout cards, allRxCard and individualRxCard, each paired
 * with an ImageView check. inflate creates the tree from R.layout.layout_transfer_rx_method. bind
 * resolves the four children, each card before its check, and constructs the instance only if none
 * is missing.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for layout_transfer_rx_method.xml
 */
public final class LayoutTransferRxMethodBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Cards are typed as LinearLayout; if the views under these ids are of another class, bind
     * fails with ClassCastException.
     */
    public final LinearLayout allRxCard;
    public final ImageView allRxCheck;
    public final LinearLayout individualRxCard;
    public final ImageView individualRxCheck;

    private LayoutTransferRxMethodBinding(LinearLayout rootView, LinearLayout allRxCard, ImageView allRxCheck, LinearLayout individualRxCard, ImageView individualRxCheck) {
        this.rootView = rootView;
        this.allRxCard = allRxCard;
        this.allRxCheck = allRxCheck;
        this.individualRxCard = individualRxCard;
        this.individualRxCheck = individualRxCheck;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutTransferRxMethodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent provides layout params during inflation without attaching. addView then runs only for
     * attachToParent true, which requires a non-null parent.
     */
    public static LayoutTransferRxMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_transfer_rx_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A break ends the search at once, so later children are not checked. For example, if
     * all_rx_check is absent, the message names all_rx_check even when individual_rx_card is
     * absent too.
     */
    public static LayoutTransferRxMethodBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.all_rx_card;
            LinearLayout allRxCard = ViewBindings.findChildViewById(rootView, id);
            if (allRxCard == null) {
                break missingId;
            }

            id = R.id.all_rx_check;
            ImageView allRxCheck = ViewBindings.findChildViewById(rootView, id);
            if (allRxCheck == null) {
                break missingId;
            }

            id = R.id.individual_rx_card;
            LinearLayout individualRxCard = ViewBindings.findChildViewById(rootView, id);
            if (individualRxCard == null) {
                break missingId;
            }

            id = R.id.individual_rx_check;
            ImageView individualRxCheck = ViewBindings.findChildViewById(rootView, id);
            if (individualRxCheck == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all four lookups have succeeded.
            return new LayoutTransferRxMethodBinding((LinearLayout) rootView, allRxCard, allRxCheck, individualRxCard, individualRxCheck);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
