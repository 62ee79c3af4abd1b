/*
 * Binds the prescriptions-list layout to typed fields, so callers reach its filter and empty-state
 * text views, add button, list and loading area without repeated lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each required child in a fixed
 * order and wraps the loading area in its own nested binding. It either returns a complete binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FragmentPrescriptionsListBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView filterButton;

  public final TextView emptyStateText;

  public final Button addPatientButton;

  public final RecyclerView prescriptionsRecyclerView;

  /**
   * Nested binding for the loading area, built from the found view only after its null check has
   * passed.
   */
  public final ShimmerFrameBinding loadingView;

  private FragmentPrescriptionsListBinding(FrameLayout rootView, TextView filterButton, TextView emptyStateText, Button addPatientButton, RecyclerView prescriptionsRecyclerView, ShimmerFrameBinding loadingView) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.emptyStateText = emptyStateText;
    this.addPatientButton = addPatientButton;
    this.prescriptionsRecyclerView = prescriptionsRecyclerView;
    this.loadingView = loadingView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  public static FragmentPrescriptionsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPrescriptionsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the parent's layout
    // params while this method decides on attachment. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_prescriptions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPrescriptionsListBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so on failure it names the view that was not found.
    int id;
    missingId: {
      id = R.id.filter_button;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.empty_state_text;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.add_patient_button;
      Button addPatientButton = ViewBindings.findChildViewById(rootView, id);
      if (addPatientButton == null) {
        break missingId;
      }

      id = R.id.prescriptions_recycler_view;
      RecyclerView prescriptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      ShimmerFrameBinding binding_loadingView = ShimmerFrameBinding.fromView(loadingView);

      // The cast to FrameLayout throws ClassCastException if the layout's root is another type.
      return new FragmentPrescriptionsListBinding((FrameLayout) rootView, filterButton, emptyStateText, addPatientButton, prescriptionsRecyclerView, binding_loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
