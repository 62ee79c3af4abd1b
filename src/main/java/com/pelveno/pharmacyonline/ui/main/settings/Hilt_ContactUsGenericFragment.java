/*
 * Base for ContactUsGenericFragment that links it to a FragmentComponentManager created on first
 * use. Each onAttach overload prepares componentContext, a wrapper around the host context, then
 * calls inject. inject casts generatedComponent() to ContactUsGenericFragment_GeneratedInjector
 * and passes this fragment, once per object. getContext and onGetLayoutInflater hand out wrapped
 * contexts, and getDefaultViewModelProviderFactory wraps the inherited factory via
 * ViewModelFactories. componentContext and disableGetContextFix are both assigned in the first
 * initializeComponentContext call and left alone after.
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

public abstract class Hilt_ContactUsGenericFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager  {
  /**
   * Created from super.getContext() on first need and never reset here, so every later attach
   * keeps this first wrapper.
   */
  private ContextWrapper componentContext;

  /**
   * volatile so a thread reading it outside the lock in getComponentManager sees a completely
   * constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * False until the first initializeComponentContext call, which means getContext returns null
   * before attach whenever the base context is null.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Setting the flag first limits injection to one pass per object, even if both onAttach
   * overloads fire for a single attach.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ContactUsGenericFragment_GeneratedInjector) this.generatedComponent()).injectContactUsGenericFragment((ContactUsGenericFragment) Casts.unsafeCast(this));
    }
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // componentContext is non-null only on a repeat attach; then it must wrap the same activity
    // passed in now.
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
   * Clones the base inflater with a wrapper around it, so inflated views get that wrapper as their
   * context.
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
   * The lock is entered only while the field is null, and the second null check inside keeps
   * creation to a single manager.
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
   * Gives null if the base context is null and disableGetContextFix is false; otherwise it makes
   * componentContext if absent and returns the wrapper.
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
