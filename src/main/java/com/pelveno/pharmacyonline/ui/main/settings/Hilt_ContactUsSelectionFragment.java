/*
 * Base for ContactUsSelectionFragment that connects it to a FragmentComponentManager built lazily.
 * Both onAttach overloads initialize componentContext, a wrapper around the host context, and then
 * call inject. inject casts generatedComponent() to ContactUsSelectionFragment_GeneratedInjector
 * and hands it this fragment, at most once. getContext and onGetLayoutInflater return wrapped
 * contexts, and getDefaultViewModelProviderFactory wraps the parent factory through
 * ViewModelFactories. componentContext and disableGetContextFix are assigned together, only in the
 * first initializeComponentContext call.
 */
package com.pelveno.pharmacyonline.ui.main.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_ContactUsSelectionFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager  {
  /**
   * Made once from super.getContext() and not cleared by this class; repeat attaches reuse this
   * wrapper.
   */
  private ContextWrapper componentContext;

  /**
   * volatile so the lock-free null check in getComponentManager observes a fully initialized
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Remains false until initializeComponentContext first runs, so getContext returns null before
   * attach whenever the base context is null.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The flag is set ahead of the injector call, so one object is injected only once even if both
   * onAttach overloads run.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ContactUsSelectionFragment_GeneratedInjector) this.generatedComponent()).injectContactUsSelectionFragment((ContactUsSelectionFragment) Casts.unsafeCast(this));
    }
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // On a repeat attach componentContext is already set, and the check requires that it wraps the
    // activity being attached now.
    Preconditions.checkState(wrappedActivity == null ||
        FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple" +
            " times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /**
   * The returned inflater is a clone tied to a wrapper around the base inflater, so views it
   * inflates use that wrapper as context.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());

    }
  }

  /**
   * Double-checked locking: the lock is taken only while the field is null, and the inner check
   * makes sure only one manager is created.
   */
  public final FragmentComponentManager getComponentManager() {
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

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Returns null when the base context is null and disableGetContextFix is false; otherwise
   * returns componentContext, creating it first if needed.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }
}
