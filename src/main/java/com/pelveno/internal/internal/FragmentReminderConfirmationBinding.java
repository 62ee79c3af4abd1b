/*
 * Binds the reminder confirmation layout, whose LinearLayout root holds a single required button.
 * inflate builds the tree, and bind finds the button, throwing a NullPointerException with its
 * resource name if it is absent.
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

public final class FragmentReminderConfirmationBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The only view, besides the root, that this binding keeps a reference to.
   */
  public final Button button;

  private FragmentReminderConfirmationBinding(LinearLayout rootView, Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentReminderConfirmationBinding inflate(LayoutInflater inflater) {
    // Returns the root detached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  public static FragmentReminderConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing true for attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_reminder_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentReminderConfirmationBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Even with a single lookup, the labeled block ends in a return, so the code after it runs
      // only when the button was not found.
      return new FragmentReminderConfirmationBinding((LinearLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
