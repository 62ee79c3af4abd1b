/*
 * Binds the add-patient verification layout to typed fields. inflate turns the layout resource
 * into views and hands the root to bind, which looks up each required child by id and throws as
 * soon as one is absent. The shimmer child is wrapped in its own nested binding rather than kept
 * as a raw view.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;
import com.pelveno.pharmacyonline.ui.common.CustomInputView;

public final class FragmentAddPatientVerificationBinding implements ViewBinding {
   /**
    * The inflated top view, which getRoot returns; bind requires it to be a LinearLayout.
    */
   private final LinearLayout rootView;
   public final Button nextButton;
   public final Button resendButton;
   public final ShimmerViewContainerBinding shimmerContainer;
   public final TextView infoText;
   public final CustomInputView verificationInput;
   public final LinearLayout verifyPinRoot;

   private FragmentAddPatientVerificationBinding(LinearLayout rootView, Button nextButton, Button resendButton, ShimmerViewContainerBinding shimmerContainer, TextView infoText, CustomInputView verificationInput, LinearLayout verifyPinRoot) {
      this.rootView = rootView;
      this.nextButton = nextButton;
      this.resendButton = resendButton;
      this.shimmerContainer = shimmerContainer;
      this.infoText = infoText;
      this.verificationInput = verificationInput;
      this.verifyPinRoot = verifyPinRoot;
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }

   public static FragmentAddPatientVerificationBinding inflate(LayoutInflater inflater) {
      // Uses no parent and does not attach, so the caller adds the root to a hierarchy later.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static FragmentAddPatientVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach false makes the call return the root itself rather than the parent;
      // addView then does the attaching, so parent must be non-null whenever attachToParent is
      // true.
      View root = inflater.inflate(R.layout.fragment_add_patient_verification, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static FragmentAddPatientVerificationBinding bind(View rootView) {
      // id always names the lookup in progress, so the first null result falls through to the
      // throw with that id; later ids are never checked.
      int id = R.id.next_btn;
      Button nextButton = (Button)ViewBindings.findChildViewById(rootView, R.id.next_btn);
      if (nextButton != null) {
         id = R.id.resend_btn;
         Button resendButton = (Button)ViewBindings.findChildViewById(rootView, R.id.resend_btn);
         if (resendButton != null) {
            id = R.id.shimmer_view_container;
            View view = ViewBindings.findChildViewById(rootView, R.id.shimmer_view_container);
            if (view != null) {
               ShimmerViewContainerBinding shimmerContainer = ShimmerViewContainerBinding.bind(view);
               id = R.id.textview_info;
               TextView infoText = (TextView)ViewBindings.findChildViewById(rootView, R.id.textview_info);
               if (infoText != null) {
                  id = R.id.verification_input_view;
                  CustomInputView verificationInput = (CustomInputView)ViewBindings.findChildViewById(rootView, R.id.verification_input_view);
                  if (verificationInput != null) {
                     id = R.id.verify_pin_root;
                     LinearLayout verifyPinRoot = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.verify_pin_root);
                     if (verifyPinRoot != null) {
                        // The cast throws ClassCastException if the layout root is not a
                        // LinearLayout.
                        return new FragmentAddPatientVerificationBinding((LinearLayout)rootView, nextButton, resendButton, shimmerContainer, infoText, verificationInput, verifyPinRoot);
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric id into a readable resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
