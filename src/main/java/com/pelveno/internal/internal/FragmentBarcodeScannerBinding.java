/*
 * Holds typed references to the views of the fragment_barcode_scanner layout under a FrameLayout
 * root: a camera preview, a placeholder view, a content container, and close and flash buttons.
 * Callers get an instance from inflate, which inflates the layout and passes its root to bind, or
 * they call bind directly on a root they already have. bind finds each required view by id and
 * throws NullPointerException naming the first one it cannot find, so a returned instance never
 * holds a null view.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FragmentBarcodeScannerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final PreviewView previewView;

  public final View placeholder;

  public final ConstraintLayout content;

  public final ImageButton closeButton;

  public final ImageButton flashButton;

  private FragmentBarcodeScannerBinding(FrameLayout rootView, PreviewView previewView, View placeholder, ConstraintLayout content, ImageButton closeButton, ImageButton flashButton) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.placeholder = placeholder;
    this.content = content;
    this.closeButton = closeButton;
    this.flashButton = flashButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentBarcodeScannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * root itself when asked. Passing attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  public static FragmentBarcodeScannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBarcodeScannerBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break jumps past the constructor call to the code below the block, where id still holds
    // the id whose lookup returned null.
    missingId: {
      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentBarcodeScannerBinding((FrameLayout) rootView, previewView, placeholder, content, closeButton, flashButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
