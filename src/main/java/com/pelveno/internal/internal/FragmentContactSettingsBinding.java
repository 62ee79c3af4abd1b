/*
 * Binds the fragment_contact_settings layout. Its LinearLayout root holds a loading placeholder,
 * email verification texts and a send button, phone verification views, push notification texts
 * and settings buttons, a communication list, and an included people-for-medication section.
 * inflate inflates the layout and passes the root to bind, which looks up all twelve child ids in
 * order. Two of them are included layouts wrapped in their own bindings,
 * ShimmerViewContainerBinding and LayoutPeopleForMedicationBinding, so callers reach the inner
 * views through those objects. Any missing id makes bind throw NullPointerException with the
 * resource name, so no field of a returned binding is null.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_contact_settings.xml
 */
public final class FragmentContactSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Nested binding for the loading placeholder; its root is the view found under
     * R.id.sl_loading_state.
     */
    public final ShimmerViewContainerBinding slLoadingState;
    public final TextView tvVerifiedEmailTitle;
    public final TextView tvVerifiedEmailContent;
    public final Button btnSendEmail;
    public final LinearLayout llUnverifiedPhoneLabelLayout;
    public final TextView tvVerifiedPhoneContent;
    public final ImageView ivRemoveVerifiedPhone;
    public final TextView tvTitleUnableToGetPush;
    public final Button openSettings;
    public final Button btnNotificationSettings;
    public final RecyclerView rvCommunication;
    /**
     * Nested binding for the included section; the view found under R.id.people_for_medication is
     * its root.
     */
    public final LayoutPeopleForMedicationBinding peopleForMedication;

    private FragmentContactSettingsBinding(LinearLayout rootView, ShimmerViewContainerBinding slLoadingState, TextView tvVerifiedEmailTitle, TextView tvVerifiedEmailContent, Button btnSendEmail, LinearLayout llUnverifiedPhoneLabelLayout, TextView tvVerifiedPhoneContent, ImageView ivRemoveVerifiedPhone, TextView tvTitleUnableToGetPush, Button openSettings, Button btnNotificationSettings, RecyclerView rvCommunication, LayoutPeopleForMedicationBinding peopleForMedication) {
        this.rootView = rootView;
        this.slLoadingState = slLoadingState;
        this.tvVerifiedEmailTitle = tvVerifiedEmailTitle;
        this.tvVerifiedEmailContent = tvVerifiedEmailContent;
        this.btnSendEmail = btnSendEmail;
        this.llUnverifiedPhoneLabelLayout = llUnverifiedPhoneLabelLayout;
        this.tvVerifiedPhoneContent = tvVerifiedPhoneContent;
        this.ivRemoveVerifiedPhone = ivRemoveVerifiedPhone;
        this.tvTitleUnableToGetPush = tvTitleUnableToGetPush;
        this.openSettings = openSettings;
        this.btnNotificationSettings = btnNotificationSettings;
        this.rvCommunication = rvCommunication;
        this.peopleForMedication = peopleForMedication;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentContactSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated against parent without being attached, so its layout parameters come
     * from parent. The root is added only when attachToParent is true, and then parent must not be
     * null.
     */
    public static FragmentContactSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contact_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that is already inflated, as long as its subtree contains all twelve ids
     * and the root is a LinearLayout.
     */
    public static FragmentContactSettingsBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.sl_loading_state;
            View slLoadingState = ViewBindings.findChildViewById(rootView, id);
            if (slLoadingState == null) {
                break missingId;
            }
            // Binding the included layout here, before the later lookups, means any exception from
            // the nested bind stops the method before the email and phone views are looked up.
            ShimmerViewContainerBinding binding_slLoadingState = ShimmerViewContainerBinding.bind(slLoadingState);

            id = R.id.tv_verified_email_title;
            TextView tvVerifiedEmailTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVerifiedEmailTitle == null) {
                break missingId;
            }

            id = R.id.tv_verified_email_content;
            TextView tvVerifiedEmailContent = ViewBindings.findChildViewById(rootView, id);
            if (tvVerifiedEmailContent == null) {
                break missingId;
            }

            id = R.id.btn_send_email;
            Button btnSendEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnSendEmail == null) {
                break missingId;
            }

            id = R.id.ll_unverified_phone_label_layout;
            LinearLayout llUnverifiedPhoneLabelLayout = ViewBindings.findChildViewById(rootView, id);
            if (llUnverifiedPhoneLabelLayout == null) {
                break missingId;
            }

            id = R.id.tv_verified_phone_content;
            TextView tvVerifiedPhoneContent = ViewBindings.findChildViewById(rootView, id);
            if (tvVerifiedPhoneContent == null) {
                break missingId;
            }

            id = R.id.iv_remove_verified_phone;
            ImageView ivRemoveVerifiedPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivRemoveVerifiedPhone == null) {
                break missingId;
            }

            id = R.id.tv_title_unable_to_get_push;
            TextView tvTitleUnableToGetPush = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleUnableToGetPush == null) {
                break missingId;
            }

            id = R.id.open_settings;
            Button openSettings = ViewBindings.findChildViewById(rootView, id);
            if (openSettings == null) {
                break missingId;
            }

            id = R.id.btn_notification_settings;
            Button btnNotificationSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnNotificationSettings == null) {
                break missingId;
            }

            id = R.id.rv_communication;
            RecyclerView rvCommunication = ViewBindings.findChildViewById(rootView, id);
            if (rvCommunication == null) {
                break missingId;
            }

            // The view found here is the root handed to LayoutPeopleForMedicationBinding.bind. The
            // field keeps that binding, not this view.
            id = R.id.people_for_medication;
            View peopleForMedication = ViewBindings.findChildViewById(rootView, id);
            if (peopleForMedication == null) {
                break missingId;
            }
            LayoutPeopleForMedicationBinding binding_peopleForMedication = LayoutPeopleForMedicationBinding.bind(peopleForMedication);

            // The LinearLayout cast is reached only after all twelve lookups succeed. Any other
            // root type throws ClassCastException here.
            return new FragmentContactSettingsBinding((LinearLayout) rootView, binding_slLoadingState, tvVerifiedEmailTitle, tvVerifiedEmailContent, btnSendEmail, llUnverifiedPhoneLabelLayout, tvVerifiedPhoneContent, ivRemoveVerifiedPhone, tvTitleUnableToGetPush, openSettings, btnNotificationSettings, rvCommunication, binding_peopleForMedication);
        }
        // getResourceName turns the failing numeric id into its name, such as the one for
        // R.id.rv_communication, and that name is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
