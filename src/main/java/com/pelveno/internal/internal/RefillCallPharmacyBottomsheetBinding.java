/*
 * Holds typed references to the views of the refill_call_pharmacy_bottomsheet layout: a sheet
 * container, a ConstraintLayout field named scrollView, a close button and a call button, all
 * under a FrameLayout root. Callers get an instance from inflate, which builds the view tree, or
 * from bind on a root that is already inflated. Both paths end in bind, which looks up every child
 * by id and throws NullPointerException naming the first id it cannot find, so a returned binding
 * has no null fields.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class RefillCallPharmacyBottomsheetBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout sheetContainer;

  public final ConstraintLayout scrollView;

  public final ImageButton closeButton;

  public final Button callButton;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private RefillCallPharmacyBottomsheetBinding(FrameLayout rootView, LinearLayout sheetContainer, ConstraintLayout scrollView, ImageButton closeButton, Button callButton) {
    this.rootView = rootView;
    this.sheetContainer = sheetContainer;
    this.scrollView = scrollView;
    this.closeButton = closeButton;
    this.callButton = callButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  public static RefillCallPharmacyBottomsheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RefillCallPharmacyBottomsheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // type without attaching. When attachToParent is true, the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.refill_call_pharmacy_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RefillCallPharmacyBottomsheetBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.sheet_container;
      LinearLayout sheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ConstraintLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.call_button;
      Button callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new RefillCallPharmacyBottomsheetBinding((FrameLayout) rootView, sheetContainer, scrollView, closeButton, callButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
