/*
 * Extends BaseViewModelFragment to wire its subclass into dependency injection. On attach it wraps
 * the host context once, then injects the fragment through the component of a lazily created
 * FragmentComponentManager. getContext and the layout inflater hand out the wrapped context, and
 * the default ViewModel factory is passed through ViewModelFactories. The injected flag makes
 * injection a one-shot step for each instance.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ViewModelFactories;

/**
 * Resolves its component lazily through FragmentComponentManager; every onAttach path ends in at
 * most one inject() per instance.
 */
public abstract class Hilt_TransferConfirmationFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  /**
   * Built once from the host context and reused; getContext and onAttach(Activity) both read it.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so the double-checked lock in obtainComponentManager publishes a fully built manager
   * to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Set when the wrapper is first built; once true, getContext keeps returning the stored wrapper
   * even after the host context is gone.
   */
  private boolean disableGetContextFix;

  private final Object componentManagerLock = new Object();

  private boolean injected;

  public Hilt_TransferConfirmationFragment() {
    this.disableGetContextFix = false;
    this.injected = false;
  }

  private void initializeComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super
          .getContext(), this);
      this.disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return obtainComponentManager().generatedComponent();
  }

  public final FragmentComponentManager obtainComponentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        // The second null check inside the lock stops two racing threads from creating two
        // managers.
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public GeneratedComponentManager componentManager() {
    return obtainComponentManager();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = this.componentContext;
    // A repeat attach is allowed only to the activity the existing wrapper resolves to; any other
    // activity fails this check.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper is built before inject(), so getContext() already returns it while injection
    // runs.
    initializeComponentContext();
    inject();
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
    // Views inflated through this clone receive the wrapped context rather than the bare one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    // Before attach, with no host context and the flag false, this returns null instead of
    // wrapping null.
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
      // The flag is set before the injector call, so a reentrant or failed injection is never
      // repeated.
      injected = true;
      ((TransferConfirmationFragment_GeneratedInjector) generatedComponent()).injectTransferConfirmationFragment(Casts.unsafeCast( this));
    }
  }
}
