/*
 * Holds typed references to the views of the reminder_prescriptoins_bottomsheet layout: a
 * FrameLayout root with a sheet container, a close button, a RecyclerView of prescriptions, and an
 * included loading layout exposed as its own ShimmerFrameBinding. inflate builds the tree and
 * hands it to bind. bind resolves every id and throws NullPointerException naming the first one
 * missing, so a returned binding never has null fields.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class ReminderPrescriptoinsBottomsheetBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * This is the binding of the included loading layout, not a View, so its views are reached
   * through its own fields.
   */
  public final ShimmerFrameBinding loadingBinding;

  public final ConstraintLayout sheetContainer;

  public final ImageButton closeButton;

  public final RecyclerView prescriptionsRecyclerView;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private ReminderPrescriptoinsBottomsheetBinding(FrameLayout rootView, ShimmerFrameBinding loadingBinding, ConstraintLayout sheetContainer, ImageButton closeButton, RecyclerView prescriptionsRecyclerView) {
    this.rootView = rootView;
    this.loadingBinding = loadingBinding;
    this.sheetContainer = sheetContainer;
    this.closeButton = closeButton;
    this.prescriptionsRecyclerView = prescriptionsRecyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ReminderPrescriptoinsBottomsheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the parent must be non-null. Inflating against the parent without
   * attaching only lets the inflater build fitting layout params.
   */
  public static ReminderPrescriptoinsBottomsheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reminder_prescriptoins_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReminderPrescriptoinsBottomsheetBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.loading_binding;
      View loadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (loadingBinding == null) {
        break missingId;
      }
      // The include is looked up by its id and wrapped with ShimmerFrameBinding.fromView before
      // the remaining lookups.
      ShimmerFrameBinding binding_loadingBinding = ShimmerFrameBinding.fromView(loadingBinding);

      id = R.id.sheet_container;
      ConstraintLayout sheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.prescriptions_recycler_view;
      RecyclerView prescriptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionsRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ReminderPrescriptoinsBottomsheetBinding((FrameLayout) rootView, binding_loadingBinding, sheetContainer, closeButton, prescriptionsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
