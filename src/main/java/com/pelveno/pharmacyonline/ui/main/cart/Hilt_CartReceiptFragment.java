/*
 * Links CartReceiptFragment, a LocationFragment, to its dependency component. Attaching wraps the
 * host context once and injects the fragment through the component at most once. The component
 * manager is built lazily under a lock and backs both generatedComponent and componentManager.
 * getContext, inflated views and the default view-model factory all go through fragment-specific
 * wrapping.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.LocationFragment;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_CartReceiptFragment<VM extends BaseAuthViewModel> extends LocationFragment<VM> implements GeneratedComponentManager {
  /**
   * Built once from the base context and returned by getContext from then on, even after detach if
   * disableGetContextFix is true.
   */
  private ContextWrapper componentContext;

  /**
   * volatile, so the unlocked null check in lazyComponentManager sees either null or a complete
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Only set when the wrapper is first made, so an unattached fragment with no base context gets
   * null from getContext.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before the injector runs, so injection happens once even across repeated attaches.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While detached there is no context to wrap, unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    // The superclass call comes first so the base context exists when initializeComponentContext
    // wraps it.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A first attach passes because no wrapper exists yet; a repeat attach is rejected unless the
    // saved wrapper leads to this same activity.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,"onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the returned clone get a wrapper over this inflater and this fragment
    // as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  // Creates the component manager once, with double-checked locking.
  public final FragmentComponentManager lazyComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The next line throws ClassCastException unless the component implements
      // CartReceiptFragment_GeneratedInjector and this object is a CartReceiptFragment.
      injected = true;
      ((CartReceiptFragment_GeneratedInjector) generatedComponent()).injectCartReceiptFragment((CartReceiptFragment) Casts.unsafeCast(this));
    }
  }
}
