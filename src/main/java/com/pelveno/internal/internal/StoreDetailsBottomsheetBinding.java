/*
 * Holds typed references to the views of store_details_bottomsheet: a FrameLayout root, a shimmer
 * loading part, and the store name, status, address, distance, phone, hours list and two buttons.
 * inflate builds the layout and passes it to bind, which finds each view by id in a fixed order
 * and only then calls the private constructor, so a binding never holds a null view. The first id
 * that is not found is reported by its resource name.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class StoreDetailsBottomsheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to FrameLayout.
   */
  private final FrameLayout rootView;

  /**
   * Not a view itself but a ShimmerFrameBinding built over the loading_layout view.
   */
  public final ShimmerFrameBinding loadingLayout;

  public final LinearLayout contentLayout;

  public final ImageButton closeButton;

  public final TextView storeNameText;

  public final TextView statusText;

  public final TextView addressText;

  public final TextView distanceText;

  public final LinearLayout phoneLayout;

  public final TextView phoneText;

  public final RecyclerView hoursRecyclerView;

  public final Button directionsButton;

  public final Button favoriteButton;

  /**
   * Private, so bind is the one place a binding is built, and only after every lookup has
   * succeeded.
   */
  private StoreDetailsBottomsheetBinding(FrameLayout rootView, ShimmerFrameBinding loadingLayout, LinearLayout contentLayout, ImageButton closeButton, TextView storeNameText, TextView statusText, TextView addressText, TextView distanceText, LinearLayout phoneLayout, TextView phoneText, RecyclerView hoursRecyclerView, Button directionsButton, Button favoriteButton) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.storeNameText = storeNameText;
    this.statusText = statusText;
    this.addressText = addressText;
    this.distanceText = distanceText;
    this.phoneLayout = phoneLayout;
    this.phoneText = phoneText;
    this.hoursRecyclerView = hoursRecyclerView;
    this.directionsButton = directionsButton;
    this.favoriteButton = favoriteButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
   */
  public static StoreDetailsBottomsheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoreDetailsBottomsheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null and receives the
    // view through addView.
    View root = inflater.inflate(R.layout.store_details_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that contains these ids, such as a view inflated elsewhere; rootView must be
   * a FrameLayout, or the final cast throws ClassCastException.
   */
  public static StoreDetailsBottomsheetBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id that was looked for,
    // and the code after the block turns that id into the error.
    missingId: {
      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The loading part is wrapped before the remaining lookups; if a later id is missing, this
      // wrapper is dropped along with the rest.
      ShimmerFrameBinding binding_loadingLayout = ShimmerFrameBinding.fromView(loadingLayout);

      // The lookups follow the order of the fields above, so when several ids are missing the
      // first one checked is reported, for example status_text before favorite_button.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.store_name_text;
      TextView storeNameText = ViewBindings.findChildViewById(rootView, id);
      if (storeNameText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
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

      id = R.id.phone_layout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.hours_recycler_view;
      RecyclerView hoursRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hoursRecyclerView == null) {
        break missingId;
      }

      id = R.id.directions_button;
      Button directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      Button favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new StoreDetailsBottomsheetBinding((FrameLayout) rootView, binding_loadingLayout, contentLayout, closeButton, storeNameText, statusText, addressText, distanceText, phoneLayout, phoneText, hoursRecyclerView, directionsButton, favoriteButton);
    }
    // getResourceName returns package:type/entry, so a missing close_button gives a message ending
    // in :id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
