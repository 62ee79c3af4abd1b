/*
 * Gives the finder's content area typed access to its bottom sheet, result count, snag message,
 * loading shimmer, results container and list, and to the empty-state image, title and button.
 * inflate creates find_pharmacy_content, optionally adds it to a parent, and calls bind. bind
 * looks up the nine children in field order, and the first one absent stops the search and is
 * named in a NullPointerException. The root must be a CoordinatorLayout, because the constructor
 * call casts it.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FindPharmacyContentBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ConstraintLayout bottomSheet;

  public final TextView resultCount;

  public final TextView snagMessage;

  /**
   * Unlike the other fields, this is not a view but a ShimmerFrameBinding built around the loading
   * view with ShimmerFrameBinding.fromView.
   */
  public final ShimmerFrameBinding loading;

  public final LinearLayout resultsContainer;

  public final RecyclerView pharmacyList;

  public final ImageView emptyImage;

  public final TextView emptyTitle;

  public final Button emptyButton;

  private FindPharmacyContentBinding(CoordinatorLayout rootView, ConstraintLayout bottomSheet, TextView resultCount, TextView snagMessage, ShimmerFrameBinding loading, LinearLayout resultsContainer, RecyclerView pharmacyList, ImageView emptyImage, TextView emptyTitle, Button emptyButton) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.resultCount = resultCount;
    this.snagMessage = snagMessage;
    this.loading = loading;
    this.resultsContainer = resultsContainer;
    this.pharmacyList = pharmacyList;
    this.emptyImage = emptyImage;
    this.emptyTitle = emptyTitle;
    this.emptyButton = emptyButton;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FindPharmacyContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FindPharmacyContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the bound root the layout's own, so the cast in
    // bind applies to it. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.find_pharmacy_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FindPharmacyContentBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent only the first one is
      // reported.
      id = R.id.bottom_sheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.result_count;
      TextView resultCount = ViewBindings.findChildViewById(rootView, id);
      if (resultCount == null) {
        break missingId;
      }

      id = R.id.snag_message;
      TextView snagMessage = ViewBindings.findChildViewById(rootView, id);
      if (snagMessage == null) {
        break missingId;
      }

      id = R.id.loading;
      // Looked up as a plain View because only the binding made from it is kept. fromView runs
      // only once the view is found.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      ShimmerFrameBinding binding_loading = ShimmerFrameBinding.fromView(loading);

      id = R.id.results_container;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.pharmacy_list;
      RecyclerView pharmacyList = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyList == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.empty_button;
      Button emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      // All nine views were found. A root of any type other than CoordinatorLayout fails here with
      // ClassCastException.
      return new FindPharmacyContentBinding((CoordinatorLayout) rootView, bottomSheet, resultCount, snagMessage, binding_loading, resultsContainer, pharmacyList, emptyImage, emptyTitle, emptyButton);
    }
    // id still holds the lookup that failed. For example, if only the empty button is absent, the
    // message names empty_button's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
