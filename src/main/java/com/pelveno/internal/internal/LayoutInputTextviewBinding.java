/*
 * Binds a LinearLayout that contains a label TextView, an EditText and an error TextView, giving
 * callers typed fields instead of repeated view lookups. inflate builds the tree from
 * R.layout.layout_input_textview and hands the root to bind. bind resolves the three children in
 * order and constructs the instance only if none is missing.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class LayoutInputTextviewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView labelText;

  public final EditText editText;

  public final TextView errorText;

  private LayoutInputTextviewBinding(LinearLayout rootView, TextView labelText, EditText editText, TextView errorText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.editText = editText;
    this.errorText = errorText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutInputTextviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation. The root is added to parent afterwards
   * only when attachToParent is true, and that case needs a non-null parent.
   */
  public static LayoutInputTextviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_input_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the search at that child. With both edit_text and error_text absent, the
   * exception names edit_text because it is looked up first; a root that is not a LinearLayout
   * fails at the cast in the return.
   */
  public static LayoutInputTextviewBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new LayoutInputTextviewBinding((LinearLayout) rootView, labelText, editText, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
