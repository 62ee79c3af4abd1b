/*
 * Binds a LinearLayout row that offers two choices, scan and manual, each a LinearLayout with an
 * ImageView beside it. These are the same four ids as in LayoutExistingRxBinding, without the
 * choose-rx pair. inflate builds the tree from R.layout.layout_no_existing_rx and passes it to
 * bind. bind looks up the children in the order scan layout, scan image, manual layout, manual
 * image, and builds the instance only when all four are present.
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

public final class LayoutNoExistingRxBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout layoutScanSelection;

  public final ImageView imgScanSelection;

  public final LinearLayout layoutManualSelection;

  public final ImageView imgManualSelection;

  private LayoutNoExistingRxBinding(LinearLayout rootView, LinearLayout layoutScanSelection, ImageView imgScanSelection, LinearLayout layoutManualSelection, ImageView imgManualSelection) {
    this.rootView = rootView;
    this.layoutScanSelection = layoutScanSelection;
    this.imgScanSelection = imgScanSelection;
    this.layoutManualSelection = layoutManualSelection;
    this.imgManualSelection = imgManualSelection;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutNoExistingRxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is not forwarded to the inflater. Passing false keeps parent's layout params
   * while leaving the attach step to the explicit addView, which needs a non-null parent.
   */
  public static LayoutNoExistingRxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_existing_rx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent view: a tree with only the two scan views
   * present breaks at layout_manual_selection. A root that is not a LinearLayout fails later, at
   * the cast in the return.
   */
  public static LayoutNoExistingRxBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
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

      return new LayoutNoExistingRxBinding((LinearLayout) rootView, layoutScanSelection, imgScanSelection, layoutManualSelection, imgManualSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
