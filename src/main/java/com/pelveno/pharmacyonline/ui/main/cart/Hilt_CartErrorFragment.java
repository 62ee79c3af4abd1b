/*
 * Links CartErrorFragment, a BaseViewModelFragment, to its dependency component. Attaching wraps
 * the host context once and then injects the fragment a single time through a component that must
 * implement CartErrorFragment_GeneratedInjector. The component manager is created lazily and feeds
 * generatedComponent and componentManager. getContext, inflaters and the default view-model
 * factory all see fragment-specific wrapping.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_CartErrorFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  /**
   * Made once from the base context; later getContext calls return this same wrapper.
   */
  private ContextWrapper componentContext;

  /**
   * volatile, which the double-checked read in lazyComponentManager relies on for a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * False until the wrapper exists, so a detached fragment that was never attached gets null from
   * getContext.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps injection to one run even though both onAttach overloads call inject.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While detached there is no context to wrap, unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // Reached only while attached, or while detached with the fix disabled, in which case the
    // earlier wrapper comes back unchanged.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // Passes on the first attach, when no wrapper exists yet; a later attach must come from the
    // activity behind the saved wrapper.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,"onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  // Creates the component manager once, with double-checked locking.
  public final FragmentComponentManager lazyComponentManager() {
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

  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands this fragment and the superclass's default factory to ViewModelFactories and returns
    // the factory it builds.
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The next line fails with ClassCastException unless the component implements
      // CartErrorFragment_GeneratedInjector and this object is a CartErrorFragment.
      injected = true;
      ((CartErrorFragment_GeneratedInjector) generatedComponent()).injectCartErrorFragment((CartErrorFragment) Casts.unsafeCast(this));
    }
  }
}
