/*
 * Binds the quick-refill barcode scanner layout: a camera preview surface, a text view for the
 * camera-denied case and a toolbar held as its own nested binding. Both inflate overloads end in
 * bind, which finds the three required children in turn. It stops at the first absent one with a
 * NullPointerException naming it.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FragmentQuickRefillBarcodeScannerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final PreviewView previewView;

  public final TextView cameraDeniedView;

  /**
   * Nested binding over the toolbar sub-layout, built by ScannerToolbarBinding.bind from the view
   * found under R.id.toolbar.
   */
  public final ScannerToolbarBinding toolbar;

  private FragmentQuickRefillBarcodeScannerBinding(FrameLayout rootView, PreviewView previewView, TextView cameraDeniedView, ScannerToolbarBinding toolbar) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.cameraDeniedView = cameraDeniedView;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentQuickRefillBarcodeScannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentQuickRefillBarcodeScannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params, and attaching happens below. So parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quick_refill_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentQuickRefillBarcodeScannerBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.preview_view;
      // findChildViewById infers its target type from the variable, so a view of a different class
      // at this id fails with ClassCastException rather than returning null.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.camera_denied_view;
      TextView cameraDeniedView = ViewBindings.findChildViewById(rootView, id);
      if (cameraDeniedView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ScannerToolbarBinding binding_toolbar = ScannerToolbarBinding.bind(toolbar);

      return new FragmentQuickRefillBarcodeScannerBinding((FrameLayout) rootView, previewView, cameraDeniedView, binding_toolbar);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
