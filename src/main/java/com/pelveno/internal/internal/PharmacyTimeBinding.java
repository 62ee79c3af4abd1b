/*
 * Binds the pharmacy_time layout, a LinearLayout row with a day label and a time label. inflate
 * creates the row. bind returns a binding only when both text views are found; otherwise it throws
 * a NullPointerException that names the missing id.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class PharmacyTimeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView dayText;

  public final TextView timeText;

  private PharmacyTimeBinding(LinearLayout rootView, TextView dayText, TextView timeText) {
    this.rootView = rootView;
    this.dayText = dayText;
    this.timeText = timeText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PharmacyTimeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PharmacyTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pharmacy_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PharmacyTimeBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // day_text is looked up first, so if both views are missing the message names day_text.
    missingId: {
      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new PharmacyTimeBinding((LinearLayout) rootView, dayText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
