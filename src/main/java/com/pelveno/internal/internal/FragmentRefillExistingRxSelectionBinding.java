/*
 * Binds the existing-rx selection layout. Its FrameLayout root holds a loading area wrapped as a
 * nested binding, and a content container with a list and two buttons. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up and wraps the loading area first,
 * then resolves the content views in order, throwing a NullPointerException that names the first
 * id it cannot find.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FragmentRefillExistingRxSelectionBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Built by ShimmerFrameBinding.fromView, the same factory the prescriptions-list binding uses
   * for its loading view.
   */
  public final ShimmerFrameBinding loadingLayout;

  /**
   * Found independently of loadingLayout, as a separate view under the root.
   */
  public final LinearLayout contentView;

  /**
   * Looked up from rootView, not from contentView, so it may sit anywhere below the root.
   */
  public final RecyclerView prescriptionRecyclerView;

  public final Button addPrescriptionButton;

  public final Button nextButton;

  private FragmentRefillExistingRxSelectionBinding(FrameLayout rootView, ShimmerFrameBinding loadingLayout, LinearLayout contentView, RecyclerView prescriptionRecyclerView, Button addPrescriptionButton, Button nextButton) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.contentView = contentView;
    this.prescriptionRecyclerView = prescriptionRecyclerView;
    this.addPrescriptionButton = addPrescriptionButton;
    this.nextButton = nextButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentRefillExistingRxSelectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRefillExistingRxSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields layout params from parent without
    // adding the view. Attachment, if requested, comes from addView below.
    View root = inflater.inflate(R.layout.fragment_refill_existing_rx_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRefillExistingRxSelectionBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // fromView receives the found view only after the null check above, so it never gets null.
      ShimmerFrameBinding binding_loadingLayout = ShimmerFrameBinding.fromView(loadingLayout);

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.prescription_recycler_view;
      RecyclerView prescriptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionRecyclerView == null) {
        break missingId;
      }

      id = R.id.add_prescription_button;
      Button addPrescriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (addPrescriptionButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException when the layout root is another
      // container type.
      return new FragmentRefillExistingRxSelectionBinding((FrameLayout) rootView, binding_loadingLayout, contentView, prescriptionRecyclerView, addPrescriptionButton, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
