/*
 * Gives the fulfillment cart fragment its own component and injection. It wraps the base context
 * in a component-aware ContextWrapper, creates one FragmentComponentManager when first needed, and
 * injects the fragment a single time from that manager's component. Each onAttach runs super
 * first, then initializeComponentContext, then inject. From then on, getContext and
 * onGetLayoutInflater expose the wrapped context. componentContext, injected and componentManager
 * are each assigned at most once per instance.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_FulfillmentFragment<VM extends BaseAuthViewModel> extends CartBaseFragment<VM> implements GeneratedComponentManager {
  /**
   * Created on the first initialization and kept; the Activity-based onAttach checks later
   * attachments against the activity found in it.
   */
  private ContextWrapper componentContext;

  /**
   * Captured from ContextUtils alongside the wrapper; while false, a null base context makes
   * getContext return null.
   */
  private boolean disableGetContextFix = false;

  /**
   * Volatile so the unlocked first read in componentManagerInternal sees a completely constructed
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;



  /**
   * Guarded by the null check, so repeated calls from getContext and both onAttach overloads leave
   * the first wrapper in place.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A null base context means the fragment is not attached, and returning null here keeps
    // callers from using a stale wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }



  protected void inject() {
    if (!injected) {
      // The flag is flipped before the injector call, so the second onAttach overload does not
      // inject a second time.
      injected = true;
      ((FulfillmentFragment_GeneratedInjector) generatedComponent()).injectFulfillmentFragment((FulfillmentFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the cloned inflater's context so layouts inflated here resolve through the fragment's
    // component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  public final FragmentComponentManager componentManagerInternal() {
    // The first check avoids locking once a manager exists; the check inside the lock prevents two
    // threads from each creating one.
    if (componentManager == null) {
      Object object = componentManagerLock;
      synchronized (object) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  // Refuses re-attachment to a different activity.
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A null componentContext, as on first attach, passes; otherwise the new activity must be
    // identical to the wrapper's activity.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
