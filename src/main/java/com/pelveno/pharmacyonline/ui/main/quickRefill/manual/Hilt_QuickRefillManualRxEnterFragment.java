/*
 * Connects this fragment to a dependency component and injects the concrete
 * QuickRefillManualRxEnterFragment. On attach it wraps the host context and then asks the
 * component for injection exactly once; the component comes from a FragmentComponentManager that
 * is built lazily. After that, getContext and onGetLayoutInflater hand out the wrapped context,
 * and the default ViewModel factory is routed through ViewModelFactories. Both onAttach overloads
 * keep the same order: super, then the wrapper, then inject, so the wrapper exists before
 * injection runs.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ViewModelFactories;
import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.BaseViewModelFragment;

public abstract class Hilt_QuickRefillManualRxEnterFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  /**
   * Built once from the first non-null super.getContext() and reused afterwards; null before the
   * first attach.
   */
  private ContextWrapper componentContext;

  /**
   * Computed with componentContext. When true, getContext keeps returning the wrapper even after
   * super.getContext() has gone null.
   */
  private boolean disableGetContextFix = false;

  /**
   * Volatile so the double-checked locking in getComponentManager hands other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject to a single run when both onAttach overloads fire or the fragment is attached
   * again.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // The null check makes repeat calls cheap no-ops, so the wrapper and the flag always reflect
    // the first attached context.
    if (this.componentContext == null) {
      this.componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  public GeneratedComponentManager componentManager() {
    return this.getComponentManager();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // After detach super.getContext() is null, and unless the flag says otherwise the method
    // reports null instead of the old wrapper.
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
      // Set before the component call, so a reentrant inject during injection returns at once.
      injected = true;
      ((QuickRefillManualRxEnterFragment_GeneratedInjector) this.generatedComponent()).injectQuickRefillManualRxEnterFragment((QuickRefillManualRxEnterFragment) Casts.unsafeCast(this));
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflates views through a wrapped context, so views created by this fragment reach the same
    // component as getContext.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // The first unlocked read skips the lock once the manager exists. The second check inside the
    // lock stops two racing threads from each creating one.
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
    // Captured before initializeComponentContext, so the check sees the wrapper left by an earlier
    // attach. Reattaching to a different activity then fails checkState with the message below.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
