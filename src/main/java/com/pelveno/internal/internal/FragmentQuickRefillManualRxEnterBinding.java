/*
 * Binds the manual rx-entry layout: two CustomInputView fields for the rx number and last name, an
 * info image button and a continue button. inflate creates the tree, and bind resolves the four
 * children in order. bind returns a full binding or throws a NullPointerException that names the
 * first id not found.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;
import com.pelveno.pharmacyonline.ui.common.CustomInputView;

public final class FragmentQuickRefillManualRxEnterBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The lookup only requires the view at this id to be a CustomInputView; a view of another class
   * fails with ClassCastException.
   */
  public final CustomInputView rxNumberField;

  public final ImageButton infoButton;

  public final CustomInputView lastNameField;

  public final Button continueButton;

  private FragmentQuickRefillManualRxEnterBinding(LinearLayout rootView, CustomInputView rxNumberField, ImageButton infoButton, CustomInputView lastNameField, Button continueButton) {
    this.rootView = rootView;
    this.rxNumberField = rxNumberField;
    this.infoButton = infoButton;
    this.lastNameField = lastNameField;
    this.continueButton = continueButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root; the caller adds getRoot() to its container.
   */
  public static FragmentQuickRefillManualRxEnterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentQuickRefillManualRxEnterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_quick_refill_manual_rx_enter, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentQuickRefillManualRxEnterBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rx_number_field;
      CustomInputView rxNumberField = ViewBindings.findChildViewById(rootView, id);
      if (rxNumberField == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.last_name_field;
      CustomInputView lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Every value passed here was checked non-null, so the public fields of a returned binding
      // are never null.
      return new FragmentQuickRefillManualRxEnterBinding((LinearLayout) rootView, rxNumberField, infoButton, lastNameField, continueButton);
    }
    // Only reached after a break, so id names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
