/*
 * Wraps the reminders screen layout in an object whose fields point at its key views, so callers
 * reach them without repeated lookups. Either inflate overload creates the view tree and hands it
 * to bind. bind finds each required child by ID, turns the empty-state include into its own
 * binding, and builds the instance through the private constructor. All fields are final and set
 * once, so a binding stays tied to the tree it was made from.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FragmentRemindersBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RemindersEmptyStateBinding emptyState;

  public final LinearLayout content;

  public final RecyclerView recyclerView;

  public final Button deleteAllButton;

  /**
   * Private, so every instance comes from bind after each view has been found, and no field of a
   * built binding is null.
   */
  private FragmentRemindersBinding(LinearLayout rootView, RemindersEmptyStateBinding emptyState, LinearLayout content, RecyclerView recyclerView, Button deleteAllButton) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.content = content;
    this.recyclerView = recyclerView;
    this.deleteAllButton = deleteAllButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentRemindersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRemindersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent, while
    // attaching is left to the explicit addView below; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRemindersBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If any lookup yields null, break jumps past the return to the throw, with id still holding
    // the ID that failed; a missing delete_all_button, for example, gives a message ending in
    // <package>:id/delete_all_button.
    missingId: {
      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      RemindersEmptyStateBinding binding_emptyState = RemindersEmptyStateBinding.bind(emptyState);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.delete_all_button;
      Button deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      return new FragmentRemindersBinding((LinearLayout) rootView, binding_emptyState, content, recyclerView, deleteAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
