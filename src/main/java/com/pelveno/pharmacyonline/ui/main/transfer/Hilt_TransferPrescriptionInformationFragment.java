/*
 * Serves as the abstract base of TransferPrescriptionInformationFragment, adding to
 * TransferBaseFragment a wrapped context, a lazily created FragmentComponentManager and member
 * injection that runs once. Each onAttach overload builds the component context from the host
 * context and then calls inject. inject asks the manager for generatedComponent, casts it to
 * TransferPrescriptionInformationFragment_GeneratedInjector and passes this fragment to it.
 * getContext and onGetLayoutInflater hand out the wrapped context instead of the host's. The
 * manager is created under a lock, while componentContext, disableGetContextFix and injected are
 * plain fields written without locking.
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

public abstract class Hilt_TransferPrescriptionInformationFragment<VM extends BaseAuthViewModel> extends TransferBaseFragment<VM> implements GeneratedComponentManager {
  /**
   * Null until initializeComponentContext first runs; once set it is not rebuilt, so later
   * attaches reuse it.
   */
  private ContextWrapper componentContext;

  /**
   * Copied from ContextUtils.shouldDisableGetContextFix when the wrapper is first built; while it
   * is false, getContext returns null whenever the host context is null.
   */
  private boolean disableGetContextFix = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject run its body once per instance, although both onAttach overloads call it.
   */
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment= */ this);
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentViewModelFactory(/* fragment= */ this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag is set before the injector is called, so a nested call made during injection finds it
   * true and returns.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TransferPrescriptionInformationFragment_GeneratedInjector) generatedComponent()).injectTransferPrescriptionInformationFragment((TransferPrescriptionInformationFragment) Casts.unsafeCast(this));
    }
  }

  /**
   * super.onAttach runs first so super.getContext() is no longer null when the wrapper is built,
   * and injection follows so members are set before later lifecycle callbacks.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this fragment get the context from FragmentComponentManager.createContextWrapper rather than the plain
    // inflater's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper _contextWrapper = componentContext;
    // Passes only while no component context exists, or when FragmentComponentManager.findActivity of the existing one is this
    // same activity.
    Preconditions.checkState(_contextWrapper == null
        || FragmentComponentManager.findActivity(_contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // On a repeat attach to the same activity the wrapper is kept, and inject does nothing because
    // injected is already true.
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
