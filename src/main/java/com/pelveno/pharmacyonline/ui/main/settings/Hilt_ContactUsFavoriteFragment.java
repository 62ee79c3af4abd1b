/*
 * Base for ContactUsFavoriteFragment that ties it to a lazily created FragmentComponentManager.
 * Both onAttach overloads set up componentContext, a wrapper around the host context, then call
 * inject. inject casts generatedComponent() to ContactUsFavoriteFragment_GeneratedInjector and
 * passes it this fragment, at most once. getContext and onGetLayoutInflater expose wrapped
 * contexts, and getDefaultViewModelProviderFactory wraps the superclass factory through
 * ViewModelFactories. componentContext and disableGetContextFix are set together, on the first
 * initializeComponentContext call only.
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

public abstract class Hilt_ContactUsFavoriteFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager  {
  /**
   * Built once from super.getContext() and not cleared by this class, so later attaches reuse the
   * first wrapper.
   */
  private ContextWrapper componentContext;

  /**
   * volatile so the unlocked null check in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Stays false until initializeComponentContext first runs, so before that getContext returns
   * null whenever the base context is null.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The flag is set before the injector call, so the body runs at most once per object even if
   * both onAttach overloads run for one attach.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ContactUsFavoriteFragment_GeneratedInjector) this.generatedComponent()).injectContactUsFavoriteFragment((ContactUsFavoriteFragment) Casts.unsafeCast(this));
    }
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // Only a repeat attach finds componentContext set; the check then requires that it wraps the
    // activity now attaching.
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
   * The cloned inflater carries a wrapper built around the base inflater, so views it inflates see
   * that wrapper instead of the base context.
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
   * Double-checked locking: the lock is taken only while componentManager is null, and the inner
   * check stops two threads from each creating one.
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
   * Returns null when the base context is null and disableGetContextFix is false; otherwise it
   * builds componentContext if needed and returns that wrapper, not the base context.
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
