/*
 * Wraps the archived-prescriptions empty-state layout, which exposes only its LinearLayout root.
 * inflate builds it unattached, adds it to the parent when asked, and bind wraps the root.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelveno.pharmacyonline.R;

public final class EmptyStateArchivedPrescriptionsBinding implements ViewBinding {
  private final LinearLayout rootView;

  private EmptyStateArchivedPrescriptionsBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EmptyStateArchivedPrescriptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmptyStateArchivedPrescriptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_state_archived_prescriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyStateArchivedPrescriptionsBinding bind(View rootView) {
    // With no child views to look up, the only check is on the root itself. A root that is not a
    // LinearLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EmptyStateArchivedPrescriptionsBinding((LinearLayout) rootView);
  }
}
