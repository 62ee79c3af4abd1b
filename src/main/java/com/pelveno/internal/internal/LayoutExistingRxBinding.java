/*
 * Wraps a LinearLayout row that holds three choice areas, each a LinearLayout paired with an
 * ImageView, and exposes them as final fields. Callers reach it either through inflate, which
 * builds the view tree from R.layout.layout_existing_rx, or through bind on a tree that already
 * exists. Both routes end in bind, which looks up all six children and calls the private
 * constructor only when every one was found. Once built, the instance holds fixed references, and
 * getRoot returns the outer LinearLayout.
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

public final class LayoutExistingRxBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout layoutChooseRxSelection;

  public final ImageView imgChooseRxSelection;

  public final LinearLayout layoutScanSelection;

  public final ImageView imgScanSelection;

  public final LinearLayout layoutManualSelection;

  public final ImageView imgManualSelection;

  private LayoutExistingRxBinding(LinearLayout rootView, LinearLayout layoutChooseRxSelection, ImageView imgChooseRxSelection, LinearLayout layoutScanSelection, ImageView imgScanSelection, LinearLayout layoutManualSelection, ImageView imgManualSelection) {
    this.rootView = rootView;
    this.layoutChooseRxSelection = layoutChooseRxSelection;
    this.imgChooseRxSelection = imgChooseRxSelection;
    this.layoutScanSelection = layoutScanSelection;
    this.imgScanSelection = imgScanSelection;
    this.layoutManualSelection = layoutManualSelection;
    this.imgManualSelection = imgManualSelection;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutExistingRxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent with attachToParent forced to false, so the root takes layout
   * params from parent without being added to it; the flag then decides whether addView runs. A
   * caller that passes true must also pass a non-null parent, because parent.addView is called
   * directly.
   */
  public static LayoutExistingRxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_existing_rx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in a fixed order. For example, if img_scan_selection is absent, id still
   * holds R.id.img_scan_selection at the break, so the thrown message ends with that view's
   * resource name. The root must itself be a LinearLayout, or the cast in the return fails with
   * ClassCastException.
   */
  public static LayoutExistingRxBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.layout_choose_rx_selection;
      LinearLayout layoutChooseRxSelection = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseRxSelection == null) {
        break missingId;
      }

      id = R.id.img_choose_rx_selection;
      ImageView imgChooseRxSelection = ViewBindings.findChildViewById(rootView, id);
      if (imgChooseRxSelection == null) {
        break missingId;
      }

      id = R.id.layout_scan_selection;
      LinearLayout layoutScanSelection = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanSelection == null) {
        break missingId;
      }

      id = R.id.img_scan_selection;
      ImageView imgScanSelection = ViewBindings.findChildViewById(rootView, id);
      if (imgScanSelection == null) {
        break missingId;
      }

      id = R.id.layout_manual_selection;
      LinearLayout layoutManualSelection = ViewBindings.findChildViewById(rootView, id);
      if (layoutManualSelection == null) {
        break missingId;
      }

      id = R.id.img_manual_selection;
      ImageView imgManualSelection = ViewBindings.findChildViewById(rootView, id);
      if (imgManualSelection == null) {
        break missingId;
      }

      return new LayoutExistingRxBinding((LinearLayout) rootView, layoutChooseRxSelection, imgChooseRxSelection, layoutScanSelection, imgScanSelection, layoutManualSelection, imgManualSelection);
    }
    // Reached only through a break; it turns the numeric id into its resource name so the
    // exception text shows which child view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
