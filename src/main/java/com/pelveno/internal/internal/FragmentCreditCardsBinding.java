/*
 * Binds the credit-card list layout. inflate creates the views from the layout resource and passes
 * the root to bind, which resolves seven required children in a fixed order and builds the binding
 * only when every one is found. The shimmer placeholder gets its own nested binding. The layout
 * root is stored twice: as rootView, which getRoot returns, and as the public root field.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

public final class FragmentCreditCardsBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final Button addCardButton;
   public final RecyclerView recyclerView;
   public final NestedScrollView scrollRoot;
   public final TextView cardError;
   public final TextView partialPaymentError;
   public final Button nextButton;
   public final ShimmerCcContainerBinding shimmerContainer;
   /**
    * Same object as rootView, because bind stores one cast of the root under both names.
    */
   public final LinearLayout root;

   private FragmentCreditCardsBinding(LinearLayout rootView, Button addCardButton, RecyclerView recyclerView, NestedScrollView scrollRoot, TextView cardError, TextView partialPaymentError, Button nextButton, ShimmerCcContainerBinding shimmerContainer, LinearLayout root) {
      this.rootView = rootView;
      this.addCardButton = addCardButton;
      this.recyclerView = recyclerView;
      this.scrollRoot = scrollRoot;
      this.cardError = cardError;
      this.partialPaymentError = partialPaymentError;
      this.nextButton = nextButton;
      this.shimmerContainer = shimmerContainer;
      this.root = root;
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }

   public static FragmentCreditCardsBinding inflate(LayoutInflater inflater) {
      // Inflates with no parent and without attaching.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static FragmentCreditCardsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false makes inflate return the layout root; when attachToParent is true the root
      // is added with addView, so parent must then be non-null.
      View root = inflater.inflate(R.layout.fragment_credit_cards, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static FragmentCreditCardsBinding bind(View rootView) {
      // Each step sets id before its lookup, so a null result reaches the throw with the first
      // missing child; e.g. a missing recycler reports cc_recycler_view even if later views are
      // absent too.
      int id = R.id.btn_add_card;
      Button addCardButton = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_add_card);
      if (addCardButton != null) {
         id = R.id.cc_recycler_view;
         RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.cc_recycler_view);
         if (recyclerView != null) {
            id = R.id.cc_root;
            NestedScrollView scrollRoot = (NestedScrollView)ViewBindings.findChildViewById(rootView, R.id.cc_root);
            if (scrollRoot != null) {
               id = R.id.error_credit_card;
               TextView cardError = (TextView)ViewBindings.findChildViewById(rootView, R.id.error_credit_card);
               if (cardError != null) {
                  id = R.id.error_partial_payment;
                  TextView partialPaymentError = (TextView)ViewBindings.findChildViewById(rootView, R.id.error_partial_payment);
                  if (partialPaymentError != null) {
                     id = R.id.next_btn;
                     Button nextButton = (Button)ViewBindings.findChildViewById(rootView, R.id.next_btn);
                     if (nextButton != null) {
                        id = R.id.shimmer_cc_container;
                        View shimmerView = ViewBindings.findChildViewById(rootView, R.id.shimmer_cc_container);
                        if (shimmerView != null) {
                           ShimmerCcContainerBinding shimmerContainer = ShimmerCcContainerBinding.bind(shimmerView);
                           // The cast throws ClassCastException when the layout root is not a
                           // LinearLayout.
                           LinearLayout root = (LinearLayout)rootView;
                           return new FragmentCreditCardsBinding((LinearLayout)rootView, addCardButton, recyclerView, scrollRoot, cardError, partialPaymentError, nextButton, shimmerContainer, root);
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null; the resource name makes the message readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
