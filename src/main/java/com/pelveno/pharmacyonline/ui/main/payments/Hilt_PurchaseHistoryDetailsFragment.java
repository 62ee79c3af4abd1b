/*
 * Base for the purchase-history details fragment that links it to a dependency-injection
 * component. A component manager is created lazily under a lock and supplies that component. On
 * attach, the fragment builds a context wrapper once and then injects itself at most once, through
 * the PurchaseHistoryDetailsFragment_GeneratedInjector view of the component. getContext and the
 * layout inflater hand out wrapped contexts, and the default view-model factory is routed through
 * ViewModelFactories. A repeated attach must come from the same activity.
 */
package com.pelveno.pharmacyonline.ui.main.payments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_PurchaseHistoryDetailsFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  /**
   * Wraps the host context; it is built on the first attach or the first non-null getContext call
   * and is never reset here, so later calls reuse it.
   */
  private ContextWrapper componentContext;

  /**
   * Set from ContextUtils when the wrapper is built; it decides whether getContext keeps returning
   * the wrapper after the fragment loses its host.
   */
  private boolean disableGetContextFix = false;

  /**
   * Volatile so the double-checked creation in obtainComponentManager publishes a fully built
   * manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so a second onAttach does not inject the fields again.
   */
  private boolean injected = false;

  public GeneratedComponentManager componentManager() {
    return obtainComponentManager();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return obtainComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // The flag is false until the first wrapper exists, so a detached fragment reports no context.
    // Once ContextUtils.shouldDisableGetContextFix has set the flag, the stored wrapper is returned even while
    // detached.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the base class's default factory, so view models requested without an explicit factory
    // go through ViewModelFactories with this fragment as the owner.
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Both attach paths run this after super.onAttach, and getContext runs it only past its null
      // check, so the base context is set when the wrapper is first built.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so an injection that throws is not retried on a
      // later attach.
      injected = true;
      ((PurchaseHistoryDetailsFragment_GeneratedInjector) generatedComponent()).injectPurchaseHistoryDetailsFragment((PurchaseHistoryDetailsFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // The base attach runs first so super.getContext is available when the wrapper is built from
    // it.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so views inflated for this fragment see a context wrapped for this
    // fragment rather than the plain inflater context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager obtainComponentManager() {
    // Double-checked locking: the unlocked read skips the lock once the manager exists, and the
    // second read inside the lock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // The wrapper is null on the first attach, so the check passes. On a later attach, the
    // activity found inside the existing wrapper must be the one passed in, or the check fails
    // with this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
