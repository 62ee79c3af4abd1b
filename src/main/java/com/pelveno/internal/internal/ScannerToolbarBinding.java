/*
 * Holds typed references to the back and flash buttons of the scanner_toolbar layout, whose root
 * is a Toolbar. inflate builds the view and hands it to bind, which finds each button by id and
 * throws NullPointerException naming the first missing id, so a returned binding has both fields
 * set.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class ScannerToolbarBinding implements ViewBinding {
  private final Toolbar rootView;

  public final ImageButton backButton;

  public final ImageButton flashButton;

  private ScannerToolbarBinding(Toolbar rootView, ImageButton backButton, ImageButton flashButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.flashButton = flashButton;
  }

  @Override
  public Toolbar getRoot() {
    return rootView;
  }

  public static ScannerToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the parent must be non-null. Passing the parent without attaching
   * gives the root layout params that fit that parent.
   */
  public static ScannerToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanner_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScannerToolbarBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw with id
    // still naming that view.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a Toolbar.
      return new ScannerToolbarBinding((Toolbar) rootView, backButton, flashButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
