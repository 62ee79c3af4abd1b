/*
 * Wraps the fragment_prescriptions layout, whose root is a FrameLayout, and exposes a loading
 * placeholder binding plus views for product name, price and replacement texts, several status
 * rows, pay and refill buttons, a discount row, sig, quantity, refill and date texts, prescriber
 * details, a reminder button, a history label, layout and list, and an archive button. inflate
 * builds the view tree and hands it to bind, which resolves each id beneath the root in field
 * order and only then calls the private constructor. The first unresolved id aborts binding with a
 * NullPointerException that names it.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FragmentPrescriptionsBinding implements ViewBinding {
  /**
   * The root type differs from the LinearLayout roots of the other bindings here; bind casts to
   * FrameLayout, so the layout's top element must be one.
   */
  private final FrameLayout rootView;

  /**
   * Built with ShimmerFrameBinding.fromView rather than a bind method, and the raw placeholder
   * view is not stored.
   */
  public final ShimmerFrameBinding loadingView;

  public final LinearLayout contentLayout;

  public final TextView productNameText;

  public final TextView priceText;

  public final TextView replacedByText;

  /**
   * The status rows below are separate views with their own ids. This binding only holds them and
   * does not choose which one is visible.
   */
  public final LinearLayout pendingStatusLayout;

  public final LinearLayout readyStatusLayout;

  public final TextView readyPickupText;

  public final LinearLayout inProgressStatusLayout;

  public final LinearLayout overdueStatusLayout;

  public final LinearLayout dueStatusLayout;

  public final TextView payStatusText;

  public final Button payButton;

  public final Button refillButton;

  public final LinearLayout discountLayout;

  public final TextView seeCouponPricingText;

  public final TextView sigText;

  public final TextView quantityText;

  public final TextView refillsRemainingText;

  public final TextView lastFilledDateText;

  public final TextView refillableUntilText;

  public final TextView prescriberNameText;

  public final TextView prescriberPhoneText;

  public final Button reminderButton;

  public final TextView rxHistoryLabel;

  public final LinearLayout rxHistoryLayout;

  public final RecyclerView rxHistoryList;

  public final Button archiveButton;

  /**
   * Parameters follow the order in which bind resolves the ids. Swapping two arguments of the same
   * view type would still compile but would wire the wrong fields.
   */
  private FragmentPrescriptionsBinding(FrameLayout rootView, ShimmerFrameBinding loadingView, LinearLayout contentLayout, TextView productNameText, TextView priceText, TextView replacedByText, LinearLayout pendingStatusLayout, LinearLayout readyStatusLayout, TextView readyPickupText, LinearLayout inProgressStatusLayout, LinearLayout overdueStatusLayout, LinearLayout dueStatusLayout, TextView payStatusText, Button payButton, Button refillButton, LinearLayout discountLayout, TextView seeCouponPricingText, TextView sigText, TextView quantityText, TextView refillsRemainingText, TextView lastFilledDateText, TextView refillableUntilText, TextView prescriberNameText, TextView prescriberPhoneText, Button reminderButton, TextView rxHistoryLabel, LinearLayout rxHistoryLayout, RecyclerView rxHistoryList, Button archiveButton) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.contentLayout = contentLayout;
    this.productNameText = productNameText;
    this.priceText = priceText;
    this.replacedByText = replacedByText;
    this.pendingStatusLayout = pendingStatusLayout;
    this.readyStatusLayout = readyStatusLayout;
    this.readyPickupText = readyPickupText;
    this.inProgressStatusLayout = inProgressStatusLayout;
    this.overdueStatusLayout = overdueStatusLayout;
    this.dueStatusLayout = dueStatusLayout;
    this.payStatusText = payStatusText;
    this.payButton = payButton;
    this.refillButton = refillButton;
    this.discountLayout = discountLayout;
    this.seeCouponPricingText = seeCouponPricingText;
    this.sigText = sigText;
    this.quantityText = quantityText;
    this.refillsRemainingText = refillsRemainingText;
    this.lastFilledDateText = lastFilledDateText;
    this.refillableUntilText = refillableUntilText;
    this.prescriberNameText = prescriberNameText;
    this.prescriberPhoneText = prescriberPhoneText;
    this.reminderButton = reminderButton;
    this.rxHistoryLabel = rxHistoryLabel;
    this.rxHistoryLayout = rxHistoryLayout;
    this.rxHistoryList = rxHistoryList;
    this.archiveButton = archiveButton;
  }

  /**
   * Covariant return: callers get the FrameLayout type without casting, while code using the
   * ViewBinding interface sees it as a View.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentPrescriptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only provides layout parameters during inflation. Attachment happens
   * afterwards through addView and only when attachToParent is true, which then needs a non-null
   * parent.
   */
  public static FragmentPrescriptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_prescriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches beneath rootView. Their order
   * decides which id a failure reports: a view missing early in the list hides any later ones that
   * are also missing.
   */
  public static FragmentPrescriptionsBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The conversion happens right after the lookup, so anything thrown by
      // ShimmerFrameBinding.fromView escapes before content_layout is searched.
      ShimmerFrameBinding binding_loadingView = ShimmerFrameBinding.fromView(loadingView);

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.product_name_text;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.replaced_by_text;
      TextView replacedByText = ViewBindings.findChildViewById(rootView, id);
      if (replacedByText == null) {
        break missingId;
      }

      // Each status row is required as well. A layout variant without overdue_status_layout makes
      // bind throw with that id in the message, even if every earlier view was found.
      id = R.id.pending_status_layout;
      LinearLayout pendingStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingStatusLayout == null) {
        break missingId;
      }

      id = R.id.ready_status_layout;
      LinearLayout readyStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (readyStatusLayout == null) {
        break missingId;
      }

      id = R.id.ready_pickup_text;
      TextView readyPickupText = ViewBindings.findChildViewById(rootView, id);
      if (readyPickupText == null) {
        break missingId;
      }

      id = R.id.in_progress_status_layout;
      LinearLayout inProgressStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (inProgressStatusLayout == null) {
        break missingId;
      }

      id = R.id.overdue_status_layout;
      LinearLayout overdueStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (overdueStatusLayout == null) {
        break missingId;
      }

      id = R.id.due_status_layout;
      LinearLayout dueStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (dueStatusLayout == null) {
        break missingId;
      }

      id = R.id.pay_status_text;
      TextView payStatusText = ViewBindings.findChildViewById(rootView, id);
      if (payStatusText == null) {
        break missingId;
      }

      // The generic lookup returns its result typed by the local variable, so a view under
      // pay_button that is not a Button raises ClassCastException rather than the missing-id
      // error.
      id = R.id.pay_button;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.refill_button;
      Button refillButton = ViewBindings.findChildViewById(rootView, id);
      if (refillButton == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.see_coupon_pricing_text;
      TextView seeCouponPricingText = ViewBindings.findChildViewById(rootView, id);
      if (seeCouponPricingText == null) {
        break missingId;
      }

      id = R.id.sig_text;
      TextView sigText = ViewBindings.findChildViewById(rootView, id);
      if (sigText == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.refills_remaining_text;
      TextView refillsRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (refillsRemainingText == null) {
        break missingId;
      }

      id = R.id.last_filled_date_text;
      TextView lastFilledDateText = ViewBindings.findChildViewById(rootView, id);
      if (lastFilledDateText == null) {
        break missingId;
      }

      id = R.id.refillable_until_text;
      TextView refillableUntilText = ViewBindings.findChildViewById(rootView, id);
      if (refillableUntilText == null) {
        break missingId;
      }

      id = R.id.prescriber_name_text;
      TextView prescriberNameText = ViewBindings.findChildViewById(rootView, id);
      if (prescriberNameText == null) {
        break missingId;
      }

      id = R.id.prescriber_phone_text;
      TextView prescriberPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (prescriberPhoneText == null) {
        break missingId;
      }

      id = R.id.reminder_button;
      Button reminderButton = ViewBindings.findChildViewById(rootView, id);
      if (reminderButton == null) {
        break missingId;
      }

      // The history label, layout and list are checked in sequence. For instance, if the label and
      // layout resolve but the list does not, id stays R.id.rx_history_list and the message names
      // it.
      id = R.id.rx_history_label;
      TextView rxHistoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (rxHistoryLabel == null) {
        break missingId;
      }

      id = R.id.rx_history_layout;
      LinearLayout rxHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (rxHistoryLayout == null) {
        break missingId;
      }

      id = R.id.rx_history_list;
      RecyclerView rxHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rxHistoryList == null) {
        break missingId;
      }

      id = R.id.archive_button;
      Button archiveButton = ViewBindings.findChildViewById(rootView, id);
      if (archiveButton == null) {
        break missingId;
      }

      // Reached only when all twenty-eight child lookups return views. The FrameLayout cast is the
      // last check and throws ClassCastException for any other root type.
      return new FragmentPrescriptionsBinding((FrameLayout) rootView, binding_loadingView, contentLayout, productNameText, priceText, replacedByText, pendingStatusLayout, readyStatusLayout, readyPickupText, inProgressStatusLayout, overdueStatusLayout, dueStatusLayout, payStatusText, payButton, refillButton, discountLayout, seeCouponPricingText, sigText, quantityText, refillsRemainingText, lastFilledDateText, refillableUntilText, prescriberNameText, prescriberPhoneText, reminderButton, rxHistoryLabel, rxHistoryLayout, rxHistoryList, archiveButton);
    }
    // Only the break path arrives here. getResourceName turns the saved id into a
    // package:type/entry string, so the message names the view rather than giving its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
