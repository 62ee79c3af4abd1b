/*
 * Binds the quick-refill confirmation layout, which holds a status title, a success section with
 * prescription, pickup and pharmacy details, an error section with its own list, and a done
 * button. The inflate overloads produce the view tree and hand its root to bind. bind resolves all
 * twelve required children in declaration order. Any single missing id aborts the whole bind with
 * a NullPointerException naming that id, so a partial binding is never returned.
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

public final class FragmentQuickRefillConfirmationBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind requires it to be a LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView statusTitle;

  /**
   * successSection and errorSection are separate containers, each looked up by its own id. Views
   * such as pickupDate are bound as direct fields found below the root, not through a section.
   */
  public final LinearLayout successSection;

  public final TextView prescriptionList;

  public final TextView pickupDate;

  public final TextView pharmacyName;

  public final TextView pharmacyAddress;

  public final TextView pharmacyPhone;

  public final TextView getDirection;

  public final TextView notificationSettings;

  public final LinearLayout errorSection;

  public final RecyclerView errorRecyclerView;

  public final Button doneButton;

  private FragmentQuickRefillConfirmationBinding(LinearLayout rootView, TextView statusTitle, LinearLayout successSection, TextView prescriptionList, TextView pickupDate, TextView pharmacyName, TextView pharmacyAddress, TextView pharmacyPhone, TextView getDirection, TextView notificationSettings, LinearLayout errorSection, RecyclerView errorRecyclerView, Button doneButton) {
    this.rootView = rootView;
    this.statusTitle = statusTitle;
    this.successSection = successSection;
    this.prescriptionList = prescriptionList;
    this.pickupDate = pickupDate;
    this.pharmacyName = pharmacyName;
    this.pharmacyAddress = pharmacyAddress;
    this.pharmacyPhone = pharmacyPhone;
    this.getDirection = getDirection;
    this.notificationSettings = notificationSettings;
    this.errorSection = errorSection;
    this.errorRecyclerView = errorRecyclerView;
    this.doneButton = doneButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root comes back detached and without layout
   * params derived from a parent.
   */
  public static FragmentQuickRefillConfirmationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentQuickRefillConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added by addView
    // afterwards, which throws on a null parent.
    View root = inflater.inflate(R.layout.fragment_quick_refill_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentQuickRefillConfirmationBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup writes id before searching, and break leaves the block with that id intact.
    // Control only falls out of the block on a miss, because the block ends in a return.
    missingId: {
      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.success_section;
      // A LinearLayout found here is only typed, not entered: the children that follow are still
      // looked up from rootView.
      LinearLayout successSection = ViewBindings.findChildViewById(rootView, id);
      if (successSection == null) {
        break missingId;
      }

      id = R.id.prescription_list;
      TextView prescriptionList = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionList == null) {
        break missingId;
      }

      id = R.id.pickup_date;
      TextView pickupDate = ViewBindings.findChildViewById(rootView, id);
      if (pickupDate == null) {
        break missingId;
      }

      id = R.id.pharmacy_name;
      TextView pharmacyName = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyName == null) {
        break missingId;
      }

      id = R.id.pharmacy_address;
      TextView pharmacyAddress = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyAddress == null) {
        break missingId;
      }

      id = R.id.pharmacy_phone;
      TextView pharmacyPhone = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyPhone == null) {
        break missingId;
      }

      id = R.id.get_direction;
      TextView getDirection = ViewBindings.findChildViewById(rootView, id);
      if (getDirection == null) {
        break missingId;
      }

      id = R.id.notification_settings;
      TextView notificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettings == null) {
        break missingId;
      }

      id = R.id.error_section;
      LinearLayout errorSection = ViewBindings.findChildViewById(rootView, id);
      if (errorSection == null) {
        break missingId;
      }

      id = R.id.error_recycler_view;
      RecyclerView errorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (errorRecyclerView == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's order. The cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new FragmentQuickRefillConfirmationBinding((LinearLayout) rootView, statusTitle, successSection, prescriptionList, pickupDate, pharmacyName, pharmacyAddress, pharmacyPhone, getDirection, notificationSettings, errorSection, errorRecyclerView, doneButton);
    }
    // getResourceName turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
