/*
 * Gives the pickup fragment, which extends QuickRefillBaseFragment, a dependency component and
 * injects QuickRefillPickUpFragment. On attach it builds a wrapped context from the host, then
 * injects once through the component held by a lazily created FragmentComponentManager. getContext
 * and the layout inflater expose that wrapper. ViewModel lookups use a factory built by
 * ViewModelFactories around the inherited default.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ViewModelFactories;
import com.pelveno.pharmacyonline.ui.main.quickRefill.QuickRefillBaseFragment;

public abstract class Hilt_QuickRefillPickUpFragment<VM extends BaseAuthViewModel> extends QuickRefillBaseFragment<VM> implements GeneratedComponentManager {
  /**
   * Null until first use; afterwards it stays bound to the context seen on the first attach.
   */
  private ContextWrapper componentContext;

  /**
   * Taken from ContextUtils together with the wrapper. It decides whether getContext may still
   * return the wrapper after detach.
   */
  private boolean disableGetContextFix = false;

  /**
   * Volatile so a manager assigned inside the lock becomes visible to threads that read it without
   * locking.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject run at most once per fragment, even though both attach overloads call it.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // Only the first call does any work; later calls keep the existing wrapper and flag.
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
    // Once super.getContext() is null the fragment counts as detached, and null is returned unless
    // the stored flag disables that.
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
      // Flipped before injecting, so a nested call made during injection finds it true and skips.
      injected = true;
      ((QuickRefillPickUpFragment_GeneratedInjector) this.generatedComponent()).injectQuickRefillPickUpFragment((QuickRefillPickUpFragment) Casts.unsafeCast(this));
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
    // Clones the parent inflater with a wrapped context, so layouts inflated here use the
    // component-aware context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked creation: the fast path avoids locking once set, and the inner check prevents
    // a second manager when threads race.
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
    // Read before initializeComponentContext can fill it. checkState then rejects an attach to an
    // activity other than the one the earlier wrapper was built for.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
