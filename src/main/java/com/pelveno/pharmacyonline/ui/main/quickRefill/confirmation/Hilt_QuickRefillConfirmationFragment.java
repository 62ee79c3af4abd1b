/*
 * Adds dependency wiring to a LocationFragment: on attach it wraps the host context, builds one
 * FragmentComponentManager on first use, and asks that manager's component to fill the concrete
 * fragment's members once. getContext and onGetLayoutInflater hand out contexts wrapped by
 * FragmentComponentManager with this fragment. getDefaultViewModelProviderFactory passes the
 * parent factory through ViewModelFactories. generatedComponent, componentManager and inject all
 * share the lazily created manager.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.LocationFragment;
import com.pelveno.internal.internal.ViewModelFactories;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.Preconditions;

/**
 * Concrete subclasses must be QuickRefillConfirmationFragment, because inject casts this to that
 * type.
 */
public abstract class Hilt_QuickRefillConfirmationFragment<VM extends BaseAuthViewModel> extends LocationFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * Only initializeComponentContext sets this, and it sets componentContext in the same step, so a
   * true value means a wrapper already exists.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Takes effect at most once per instance; after that componentContext is non-null and later
   * calls from getContext or onAttach change nothing.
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached, the superclass context is null: with the flag false this returns null, and
    // with it true it returns the wrapper built on the earlier attach.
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
    // Both onAttach overloads call inject, and the flag keeps the member injection to one run per
    // instance.
    if (!injected) {
      injected = true;
      ((QuickRefillConfirmationFragment_GeneratedInjector) this.generatedComponent()).injectQuickRefillConfirmationFragment((QuickRefillConfirmationFragment) Casts.unsafeCast(this));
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
    // The inflater is cloned over a wrapper built from itself and this fragment, so views inflated
    // through it get that wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second check inside the lock stops two threads from each creating one.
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
    ContextWrapper wrappedActivity = componentContext;
    // A first attach passes because componentContext is still null; a later attach passes only if
    // the existing wrapper resolves to the same activity.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    );
    initializeComponentContext();
    inject();
  }
}
