/*
 * Holds a typed reference to the add button of the reminders_empty_state layout, whose root is a
 * LinearLayout. inflate builds the view and passes it to bind, which finds the button by id or
 * throws NullPointerException naming that id.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class RemindersEmptyStateBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button addButton;

  private RemindersEmptyStateBinding(LinearLayout rootView, Button addButton) {
    this.rootView = rootView;
    this.addButton = addButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RemindersEmptyStateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the parent must be non-null. Passing the parent while not
   * attaching only gives the root layout params that fit that parent.
   */
  public static RemindersEmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reminders_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RemindersEmptyStateBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new RemindersEmptyStateBinding((LinearLayout) rootView, addButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
