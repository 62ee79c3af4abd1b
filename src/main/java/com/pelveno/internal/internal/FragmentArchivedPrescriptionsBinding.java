/*
 * Holds direct references to the archived-prescriptions layout: a nested binding for the empty
 * state, another for the shimmer, and the prescription list. Both inflate overloads pass the new
 * root to bind, which resolves three ids in order and throws at the first missing one. Unlike the
 * other bindings here, the shimmer's binding comes from ShimmerFrameBinding.fromView rather than a
 * bind method.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FragmentArchivedPrescriptionsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EmptyStateArchivedPrescriptionsBinding emptyState;

  public final ShimmerFrameBinding shimmer;

  /**
   * Only the RecyclerView is bound; adapter and layout manager are left to the caller.
   */
  public final RecyclerView prescriptionList;

  private FragmentArchivedPrescriptionsBinding(LinearLayout rootView, EmptyStateArchivedPrescriptionsBinding emptyState, ShimmerFrameBinding shimmer, RecyclerView prescriptionList) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.shimmer = shimmer;
    this.prescriptionList = prescriptionList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentArchivedPrescriptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so the inflater returns the new root for bind; a true attachToParent
   * needs a non-null parent.
   */
  public static FragmentArchivedPrescriptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_archived_prescriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if shimmer is absent, empty_state is found and bound, id is left at R.id.shimmer and
   * the exception names it.
   */
  public static FragmentArchivedPrescriptionsBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      EmptyStateArchivedPrescriptionsBinding binding_emptyState = EmptyStateArchivedPrescriptionsBinding.bind(emptyState);

      id = R.id.shimmer;
      View shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }
      ShimmerFrameBinding binding_shimmer = ShimmerFrameBinding.fromView(shimmer);

      id = R.id.prescription_list;
      RecyclerView prescriptionList = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentArchivedPrescriptionsBinding((LinearLayout) rootView, binding_emptyState, binding_shimmer, prescriptionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
