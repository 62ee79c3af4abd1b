/*
 * Binds the older savings layout, whose LinearLayout root holds two description texts and one
 * button. The inflate overloads create the tree and pass it to bind. bind looks each view up by ID
 * in that order, throwing on the first absent one, and otherwise builds the immutable binding.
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

public final class FragmentSaveRxSenseOldBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView descriptionText;

  public final TextView descriptionSection2Text;

  public final Button discoverSavingsButton;

  private FragmentSaveRxSenseOldBinding(LinearLayout rootView, TextView descriptionText, TextView descriptionSection2Text, Button discoverSavingsButton) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.descriptionSection2Text = descriptionSection2Text;
    this.discoverSavingsButton = discoverSavingsButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSaveRxSenseOldBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSaveRxSenseOldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params during inflation; attaching happens
    // separately, so the returned root is always the inflated layout itself, which bind requires.
    View root = inflater.inflate(R.layout.fragment_save_rx_sense_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSaveRxSenseOldBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Three checks run in sequence; when description_text is missing, id is still
    // R.id.description_text, so the message names that view even if the later two are missing too.
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.description_section2_text;
      TextView descriptionSection2Text = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSection2Text == null) {
        break missingId;
      }

      id = R.id.discover_savings_button;
      Button discoverSavingsButton = ViewBindings.findChildViewById(rootView, id);
      if (discoverSavingsButton == null) {
        break missingId;
      }

      // Reached only once all three lookups return non-null, so no field of a built binding is
      // null.
      return new FragmentSaveRxSenseOldBinding((LinearLayout) rootView, descriptionText, descriptionSection2Text, discoverSavingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
