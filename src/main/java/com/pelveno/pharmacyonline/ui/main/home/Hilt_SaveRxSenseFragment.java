/*
 * Base class for SaveRxSenseFragment that connects the fragment to a dependency component and
 * injects its members when it attaches. Either onAttach overload first builds a context wrapper
 * around the host context and then calls inject. inject casts the lazily created component to
 * SaveRxSenseFragment_GeneratedInjector and passes in this fragment. getContext and
 * onGetLayoutInflater return contexts wrapped with this fragment through FragmentComponentManager.
 * getDefaultViewModelProviderFactory wraps the superclass factory via ViewModelFactories.
 */
package com.pelveno.pharmacyonline.ui.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_SaveRxSenseFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  /**
   * Context wrapper built once from the host context and reused afterwards. It stays null until
   * attach or the first getContext call that gets past the null check.
   */
  private ContextWrapper componentContext;

  /**
   * Comes from ContextUtils at the same time componentContext is built. While it is false,
   * getContext returns null when the superclass context is null.
   */
  private boolean disableGetContextFix;

  /**
   * Volatile so the unlocked read in getComponentManager never sees a partly constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject, and this flag makes only the first call do work.
   */
  private boolean injected = false;

  /**
   * Does nothing after the first success, so the wrapper and the flag stay tied to the first
   * context.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  /**
   * Called at most once per fragment, under componentManagerLock, by getComponentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // The superclass has no context before attach. Unless an earlier initialization set the flag,
    // null is returned rather than building a wrapper over null.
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
      // The flag is set before the injector runs, so re-entry or a second overload skips
      // injection, and a throwing injection is not retried.
      injected = true;
      ((SaveRxSenseFragment_GeneratedInjector) generatedComponent()).injectSaveRxSenseFragment((SaveRxSenseFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // The base class attach runs before wrapping and injection, so the injected members are unset
    // during super.onAttach.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapper built from itself and this fragment as its context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Lazily creates the component manager using double-checked locking.
   */
  public final FragmentComponentManager getComponentManager() {
    // The fast path avoids the lock once the manager is set. The recheck inside the lock stops two
    // racing threads from each creating one.
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The field is captured before initialization so the check sees the context left by any
    // earlier attach.
    ContextWrapper componentContext = this.componentContext;
    // The check passes when nothing was attached before, or when the stored wrapper's activity is
    // this same instance. A different Activity fails the check.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
