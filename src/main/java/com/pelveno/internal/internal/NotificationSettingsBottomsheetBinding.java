package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class NotificationSettingsBottomsheetBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ShimmerFrameBinding shimmerViewContainer;

  public final ConstraintLayout notificationSettingsContainer;

  public final ImageButton backBtn;

  public final ScrollView notificationSettingScrollView;

  public final FrameLayout scrollViewContentFrameLayout;

  public final RecyclerView pharmacyNotificationSettingsRecyclerView;

  public final TextView policyText;

  public final Button saveBtn;

  private NotificationSettingsBottomsheetBinding(FrameLayout rootView, ShimmerFrameBinding shimmerViewContainer, ConstraintLayout notificationSettingsContainer, ImageButton backBtn, ScrollView notificationSettingScrollView, FrameLayout scrollViewContentFrameLayout, RecyclerView pharmacyNotificationSettingsRecyclerView, TextView policyText, Button saveBtn) {
    this.rootView = rootView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.notificationSettingsContainer = notificationSettingsContainer;
    this.backBtn = backBtn;
    this.notificationSettingScrollView = notificationSettingScrollView;
    this.scrollViewContentFrameLayout = scrollViewContentFrameLayout;
    this.pharmacyNotificationSettingsRecyclerView = pharmacyNotificationSettingsRecyclerView;
    this.policyText = policyText;
    this.saveBtn = saveBtn;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static NotificationSettingsBottomsheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationSettingsBottomsheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_settings_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationSettingsBottomsheetBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.shimmer_view_container;
      View shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }
      ShimmerFrameBinding binding_shimmerViewContainer = ShimmerFrameBinding.fromView(shimmerViewContainer);

      id = R.id.notification_settings_container;
      ConstraintLayout notificationSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsContainer == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.notification_setting_scroll_view;
      ScrollView notificationSettingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingScrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_content_frame_layout;
      FrameLayout scrollViewContentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContentFrameLayout == null) {
        break missingId;
      }

      id = R.id.pharmacy_notification_settings_recycler_view;
      RecyclerView pharmacyNotificationSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyNotificationSettingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.policy_text;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      return new NotificationSettingsBottomsheetBinding((FrameLayout) rootView, binding_shimmerViewContainer, notificationSettingsContainer, backBtn, notificationSettingScrollView, scrollViewContentFrameLayout, pharmacyNotificationSettingsRecyclerView, policyText, saveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
