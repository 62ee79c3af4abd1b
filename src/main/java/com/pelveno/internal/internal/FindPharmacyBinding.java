/*
 * Binds the pharmacy finder screen: a search input, a toolbar menu button, and a nested content
 * layout that gets its own FindPharmacyContentBinding. inflate uses R.layout.fragment_map. bind
 * checks the three children in order and hands the content child to
 * FindPharmacyContentBinding.bind, which can itself throw for views it lacks.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FindPharmacyBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText searchInput;

  public final ImageButton toolbarMenuButton;

  /**
   * Built from the nested layout under R.id.content. Through it callers reach the bottom sheet,
   * the result list and the empty state.
   */
  public final FindPharmacyContentBinding content;

  private FindPharmacyBinding(LinearLayout rootView, EditText searchInput, ImageButton toolbarMenuButton, FindPharmacyContentBinding content) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.toolbarMenuButton = toolbarMenuButton;
    this.content = content;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FindPharmacyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FindPharmacyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the method always binds the layout's own root, then added to the
    // parent when asked. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FindPharmacyBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.toolbar_menu_button;
      ImageButton toolbarMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuButton == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Here only the presence of the content view is checked. Any view it lacks is reported by
      // the nested bind, not by this method.
      FindPharmacyContentBinding binding_content = FindPharmacyContentBinding.bind(content);

      return new FindPharmacyBinding((LinearLayout) rootView, searchInput, toolbarMenuButton, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
