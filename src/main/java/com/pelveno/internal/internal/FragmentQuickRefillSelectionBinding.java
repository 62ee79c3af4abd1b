/*
 * Binds the quick-refill selection layout, which embeds two sub-layouts as nested bindings
 * alongside an error text view and a continue button. bind walks the ids in order. For each
 * included sub-layout, it finds the container view, checks it for null, and hands it to that
 * sub-layout's own bind before moving on. A missing id ends the walk with a NullPointerException
 * naming it.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FragmentQuickRefillSelectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Nested bindings are built eagerly during this bind, not on first access.
   */
  public final LayoutNoExistingRxBinding layoutNoExistingRx;

  public final LayoutExistingRxBinding layoutExistingRx;

  public final TextView txtSelectionError;

  public final Button btnContinue;

  private FragmentQuickRefillSelectionBinding(LinearLayout rootView, LayoutNoExistingRxBinding layoutNoExistingRx, LayoutExistingRxBinding layoutExistingRx, TextView txtSelectionError, Button btnContinue) {
    this.rootView = rootView;
    this.layoutNoExistingRx = layoutNoExistingRx;
    this.layoutExistingRx = layoutExistingRx;
    this.txtSelectionError = txtSelectionError;
    this.btnContinue = btnContinue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentQuickRefillSelectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentQuickRefillSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_quick_refill_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentQuickRefillSelectionBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.layout_no_existing_rx;
      View layoutNoExistingRx = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoExistingRx == null) {
        break missingId;
      }
      // Runs before the later lookups, so any exception from this nested bind surfaces before the
      // selection error text and button are checked.
      LayoutNoExistingRxBinding binding_layoutNoExistingRx = LayoutNoExistingRxBinding.bind(layoutNoExistingRx);

      id = R.id.layout_existing_rx;
      View layoutExistingRx = ViewBindings.findChildViewById(rootView, id);
      if (layoutExistingRx == null) {
        break missingId;
      }
      // The same pattern as above: the found view, never null at this point, is given to
      // LayoutExistingRxBinding.bind.
      LayoutExistingRxBinding binding_layoutExistingRx = LayoutExistingRxBinding.bind(layoutExistingRx);

      id = R.id.txt_selection_error;
      TextView txtSelectionError = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectionError == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      // btnContinue is the last required view; once it is found, the constructor call below cannot
      // hit a missing id.
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the inflated root is another type.
      return new FragmentQuickRefillSelectionBinding((LinearLayout) rootView, binding_layoutNoExistingRx, binding_layoutExistingRx, txtSelectionError, btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
