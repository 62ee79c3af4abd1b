/*
 * Wraps the fragment_filtered_prescriptions layout, whose root must be a LinearLayout, and hands
 * out typed references to a status icon and title, a search field, an empty-state text and a
 * RecyclerView. Callers get an instance through inflate or bind, and the private constructor only
 * stores references that bind has already checked, so every public field is non-null.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FragmentFilteredPrescriptionsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView statusIcon;

  public final TextView statusTitle;

  public final EditText searchInput;

  public final TextView emptyStateText;

  public final RecyclerView prescriptionsRecyclerView;

  private FragmentFilteredPrescriptionsBinding(LinearLayout rootView, ImageView statusIcon, TextView statusTitle, EditText searchInput, TextView emptyStateText, RecyclerView prescriptionsRecyclerView) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.statusTitle = statusTitle;
    this.searchInput = searchInput;
    this.emptyStateText = emptyStateText;
    this.prescriptionsRecyclerView = prescriptionsRecyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add getRoot() itself.
   */
  public static FragmentFilteredPrescriptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFilteredPrescriptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filtered_prescriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and a failed lookup breaks out of the labeled block while id still
   * holds the identifier just tried. For example, if status_icon and status_title resolve but
   * search_input does not, binding stops there and the message names the resource for
   * R.id.search_input.
   */
  public static FragmentFilteredPrescriptionsBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.empty_state_text;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.prescriptions_recycler_view;
      RecyclerView prescriptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionsRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all five
      // children were found.
      return new FragmentFilteredPrescriptionsBinding((LinearLayout) rootView, statusIcon, statusTitle, searchInput, emptyStateText, prescriptionsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
