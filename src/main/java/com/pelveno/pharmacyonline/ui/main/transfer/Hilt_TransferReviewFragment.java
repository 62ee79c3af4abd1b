/*
 * Prepares TransferReviewFragment for dependency injection on top of TransferBaseFragment.
 * Attaching creates a wrapper around the host context. The first inject call then fetches the
 * component from a lazily created FragmentComponentManager, casts it to
 * TransferReviewFragment_GeneratedInjector and passes this fragment in. The wrapper is what
 * getContext returns and what the cloned layout inflater carries, and ViewModel creation goes
 * through ViewModelFactories with the superclass default factory. Only manager creation is locked;
 * the other state lives in plain fields.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ViewModelFactories;
import com.pelveno.internal.internal.Preconditions;

public abstract class Hilt_TransferReviewFragment<VM extends BaseAuthViewModel> extends TransferBaseFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix = false;

  /**
   * Read without the lock on the fast path of componentManagerInternal; volatile makes the
   * published manager visible across threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  /**
   * Hook called once by componentManagerInternal while holding componentManagerLock; overriding it
   * changes which manager the fragment uses.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment= */ this);
  }

  /**
   * With no host context and the flag false this returns null as a detached fragment would;
   * otherwise it ensures the wrapper exists and returns it.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Hands the superclass's default factory to ViewModelFactories, so the returned factory is built
   * by that helper for this fragment.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentViewModelFactory(/* fragment= */ this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TransferReviewFragment_GeneratedInjector) generatedComponent()).injectTransferReviewFragment((TransferReviewFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with the FragmentComponentManager.createContextWrapper context makes inflated views use it instead of the inflater's own.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before initializeComponentContext so the check sees the wrapper from an earlier
    // attach, not one just built for this activity.
    ContextWrapper _contextWrapper = componentContext;
    // Accepted only with no component context yet, or when FragmentComponentManager.findActivity of it equals this activity.
    Preconditions.checkState(_contextWrapper == null
        || FragmentComponentManager.findActivity(_contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * Creates the component manager once, using double-checked locking.
   */
  public final FragmentComponentManager componentManagerInternal() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
