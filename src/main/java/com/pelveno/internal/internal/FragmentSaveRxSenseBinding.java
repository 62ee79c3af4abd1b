/*
 * Holds direct references to the twelve named views of the savings layout beneath a LinearLayout
 * root. Inflation has one path: inflate(inflater) delegates to the three-argument overload with no
 * parent, which inflates the layout and calls bind. Only bind resolves the views and calls the
 * private constructor. The layout has a discounts block (section, header, description, list,
 * footer) and an empty block (container, message, text, second button), and all twelve are
 * required. Unlike bindings that wrap included layouts, every field here is a plain view found by
 * ID.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FragmentSaveRxSenseBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView largeDescriptionText;

  public final TextView largeDescriptionSection2Text;

  public final Button discoverSavingsButton;

  /**
   * Container of the discounts block; its header, description, list and footer are looked up from
   * the root, not from this view, so they only need to be somewhere under the root.
   */
  public final LinearLayout discountsSection;

  public final TextView discountsHeader;

  public final TextView discountsDescription;

  public final RecyclerView discountsRecyclerView;

  public final TextView discountsFooter;

  /**
   * Container of the empty block; as with the discounts section, its message, text and second
   * button are found from the root rather than inside this view.
   */
  public final LinearLayout emptyView;

  public final TextView emptyMessage;

  public final TextView notFindText;

  public final Button discoverSavingsSecondButton;

  /**
   * Stores the views in the order bind found them; the constructor is private, so a binding exists
   * only after every lookup succeeded.
   */
  private FragmentSaveRxSenseBinding(LinearLayout rootView, TextView largeDescriptionText, TextView largeDescriptionSection2Text, Button discoverSavingsButton, LinearLayout discountsSection, TextView discountsHeader, TextView discountsDescription, RecyclerView discountsRecyclerView, TextView discountsFooter, LinearLayout emptyView, TextView emptyMessage, TextView notFindText, Button discoverSavingsSecondButton) {
    this.rootView = rootView;
    this.largeDescriptionText = largeDescriptionText;
    this.largeDescriptionSection2Text = largeDescriptionSection2Text;
    this.discoverSavingsButton = discoverSavingsButton;
    this.discountsSection = discountsSection;
    this.discountsHeader = discountsHeader;
    this.discountsDescription = discountsDescription;
    this.discountsRecyclerView = discountsRecyclerView;
    this.discountsFooter = discountsFooter;
    this.emptyView = emptyView;
    this.emptyMessage = emptyMessage;
    this.notFindText = notFindText;
    this.discoverSavingsSecondButton = discoverSavingsSecondButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSaveRxSenseBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from any container and nothing is
    // attached; the caller adds getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  public static FragmentSaveRxSenseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent only shapes layout params here;
    // attaching happens through addView below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_save_rx_sense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSaveRxSenseBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twelve lookups run in a fixed order, and the first null one breaks out of this block,
    // skipping the remaining lookups and the return. If both discounts_footer and empty_view are
    // missing, only discounts_footer is reported, since id is left at that value.
    missingId: {
      id = R.id.large_description_text;
      TextView largeDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (largeDescriptionText == null) {
        break missingId;
      }

      id = R.id.large_description_section2_text;
      TextView largeDescriptionSection2Text = ViewBindings.findChildViewById(rootView, id);
      if (largeDescriptionSection2Text == null) {
        break missingId;
      }

      id = R.id.discover_savings_button;
      Button discoverSavingsButton = ViewBindings.findChildViewById(rootView, id);
      if (discoverSavingsButton == null) {
        break missingId;
      }

      id = R.id.discounts_section;
      LinearLayout discountsSection = ViewBindings.findChildViewById(rootView, id);
      if (discountsSection == null) {
        break missingId;
      }

      id = R.id.discounts_header;
      TextView discountsHeader = ViewBindings.findChildViewById(rootView, id);
      if (discountsHeader == null) {
        break missingId;
      }

      id = R.id.discounts_description;
      TextView discountsDescription = ViewBindings.findChildViewById(rootView, id);
      if (discountsDescription == null) {
        break missingId;
      }

      id = R.id.discounts_recycler_view;
      RecyclerView discountsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (discountsRecyclerView == null) {
        break missingId;
      }

      id = R.id.discounts_footer;
      TextView discountsFooter = ViewBindings.findChildViewById(rootView, id);
      if (discountsFooter == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.not_find_text;
      TextView notFindText = ViewBindings.findChildViewById(rootView, id);
      if (notFindText == null) {
        break missingId;
      }

      id = R.id.discover_savings_second_button;
      Button discoverSavingsSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (discoverSavingsSecondButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException, but only after all twelve children were found.
      return new FragmentSaveRxSenseBinding((LinearLayout) rootView, largeDescriptionText, largeDescriptionSection2Text, discoverSavingsButton, discountsSection, discountsHeader, discountsDescription, discountsRecyclerView, discountsFooter, emptyView, emptyMessage, notFindText, discoverSavingsSecondButton);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message reads
    // "Missing required view with ID: <package>:id/not_find_text" when that view is the first one
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
