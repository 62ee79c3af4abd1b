/*
 * Binds the pharmacy_detail layout. It finds the layout's eight child views once and exposes them
 * as final fields under a FrameLayout root. inflate builds the view tree and hands it to bind.
 * bind either returns a complete binding or throws when a required view is missing. The
 * constructor is private, so bind is the only way to build one. Callers set text, icons and click
 * handling through the fields and add getRoot() to their hierarchy.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class PharmacyDetailBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView pharmacyNameText;

  public final TextView addressText;

  public final TextView distanceText;

  public final ImageView favoriteIcon;

  public final TextView openCloseText;

  public final TextView hoursText;

  public final Button selectButton;

  public final View adaSelectView;

  private PharmacyDetailBinding(FrameLayout rootView, TextView pharmacyNameText, TextView addressText, TextView distanceText, ImageView favoriteIcon, TextView openCloseText, TextView hoursText, Button selectButton, View adaSelectView) {
    this.rootView = rootView;
    this.pharmacyNameText = pharmacyNameText;
    this.addressText = addressText;
    this.distanceText = distanceText;
    this.favoriteIcon = favoriteIcon;
    this.openCloseText = openCloseText;
    this.hoursText = hoursText;
    this.selectButton = selectButton;
    this.adaSelectView = adaSelectView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PharmacyDetailBinding inflate(LayoutInflater inflater) {
    // There is no parent here, so the layout params declared on the root element are not applied
    // and the view is not attached.
    return inflate(inflater, null, false);
  }

  public static PharmacyDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent build the root's layout
    // params and leaves attaching to the addView below. parent must not be null when
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.pharmacy_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PharmacyDetailBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, and any null breaks out of the block. Afterwards
    // id therefore names the first missing view in this order. For example, if address_text is
    // absent, pharmacy_name_text was found and id still holds R.id.address_text.
    missingId: {
      id = R.id.pharmacy_name_text;
      // findChildViewById searches the views inside rootView, so every id must belong to one of
      // its descendants.
      TextView pharmacyNameText = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyNameText == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.open_close_text;
      TextView openCloseText = ViewBindings.findChildViewById(rootView, id);
      if (openCloseText == null) {
        break missingId;
      }

      id = R.id.hours_text;
      TextView hoursText = ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = R.id.select_button;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.ada_select_view;
      View adaSelectView = ViewBindings.findChildViewById(rootView, id);
      if (adaSelectView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new PharmacyDetailBinding((FrameLayout) rootView, pharmacyNameText, addressText, distanceText, favoriteIcon, openCloseText, hoursText, selectButton, adaSelectView);
    }
    // getResourceName returns the full name, including package and type, so the message points at
    // the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
