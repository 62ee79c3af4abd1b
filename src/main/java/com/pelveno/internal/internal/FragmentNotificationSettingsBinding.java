/*
 * Wraps the fragment_notification_settings layout, exposing its LinearLayout root, a nested
 * loading binding, a main LinearLayout, a patients RecyclerView, a terms-of-use text and a button.
 * Instances come only from inflate or bind. bind resolves each id beneath the root and throws a
 * NullPointerException naming the first one that is absent, so a built object never holds a null
 * view.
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
 * View binding for fragment_notification_settings.xml
 */
public final class FragmentNotificationSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Unlike the other fields, this holds a LoadingProgressBinding built from the view under
     * loading_layout, not the view itself.
     */
    public final LoadingProgressBinding loadingLayout;
    public final LinearLayout mainLayout;
    public final RecyclerView recyclerViewPatients;
    public final TextView notificationTermsOfUse;
    public final Button button;

    private FragmentNotificationSettingsBinding(LinearLayout rootView, LoadingProgressBinding loadingLayout, LinearLayout mainLayout, RecyclerView recyclerViewPatients, TextView notificationTermsOfUse, Button button) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.mainLayout = mainLayout;
        this.recyclerViewPatients = recyclerViewPatients;
        this.notificationTermsOfUse = notificationTermsOfUse;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with a null parent and no attachment: the returned root has no parent, and
     * the caller must add it.
     */
    public static FragmentNotificationSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNotificationSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNotificationSettingsBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // The loading view is turned into its nested binding before main_layout is looked up,
            // so a failure inside LoadingProgressBinding.bind escapes before the remaining ids are
            // checked.
            LoadingProgressBinding binding_loadingLayout = LoadingProgressBinding.bind(loadingLayout);

            id = R.id.main_layout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view_patients;
            RecyclerView recyclerViewPatients = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewPatients == null) {
                break missingId;
            }

            id = R.id.notification_terms_of_use;
            TextView notificationTermsOfUse = ViewBindings.findChildViewById(rootView, id);
            if (notificationTermsOfUse == null) {
                break missingId;
            }

            // This is the final lookup. When only this one fails, id still holds R.id.button and
            // the exception message ends in id/button.
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            return new FragmentNotificationSettingsBinding((LinearLayout) rootView, binding_loadingLayout, mainLayout, recyclerViewPatients, notificationTermsOfUse, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
