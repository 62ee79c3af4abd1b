/*
 * Links CartConfirmFragment, a CartBaseFragment, to its dependency component. Attaching wraps the
 * host context once and injects the fragment through the component at most once. The component
 * manager is built on first demand and shared by generatedComponent and componentManager.
 * getContext, layout inflation and the default view-model factory all use fragment-specific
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
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_CartConfirmFragment<VM extends BaseAuthViewModel> extends CartBaseFragment<VM> implements GeneratedComponentManager {
  /**
   * Built on first need and kept for the fragment's life; after detach it is still returned when
   * disableGetContextFix is true.
   */
  private ContextWrapper componentContext;

  /**
   * volatile, so readers outside the lock never see a partly constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  /**
   * Set to true before the injector runs, so a second attach does not inject again.
   */
  private boolean injected = false;

  /**
   * Both fields are set only on the first call; later calls keep the first wrapper even if the
   * base context has changed.
   */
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
    // The superclass runs first so super.getContext() is available when initializeComponentContext
    // reads it.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,"onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the returned clone get, as their context, a wrapper built from this
    // inflater and this fragment.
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
      // The cast on the next line requires a component implementing
      // CartConfirmFragment_GeneratedInjector and this object to be a CartConfirmFragment, or
      // ClassCastException follows.
      injected = true;
      ((CartConfirmFragment_GeneratedInjector) generatedComponent()).injectCartConfirmFragment((CartConfirmFragment) Casts.unsafeCast(this));
    }
  }
}
