/*
 * Links CartFragment, a BaseViewModelFragment, to its dependency component. On attach it wraps the
 * host context once and injects the fragment at most once through a component implementing
 * CartFragment_GeneratedInjector. The component manager is made lazily and serves
 * generatedComponent and componentManager. getContext, layout inflation and the default view-model
 * factory all use fragment-specific wrapping.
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

public abstract class Hilt_CartFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  /**
   * Created on first use from the base context and then reused, also after detach when
   * disableGetContextFix is true.
   */
  private ContextWrapper componentContext;

  /**
   * volatile, so a value seen outside the lock is a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Remains false until the wrapper is first created, so getContext returns null before the first
   * attach whenever the base context is null.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so repeated attaches from either overload do nothing more.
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
    // On the first attach no wrapper exists and the check passes; on later ones, the activity
    // found from the saved wrapper must equal the new activity.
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
    // lazyComponentManager calls this at most once per fragment; a subclass may override it to
    // supply a different manager.
    return new FragmentComponentManager(this);
  }

  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The next line's casts require a component implementing CartFragment_GeneratedInjector and
      // this object to be a CartFragment, else ClassCastException.
      injected = true;
      ((CartFragment_GeneratedInjector) generatedComponent()).injectCartFragment((CartFragment) Casts.unsafeCast(this));
    }
  }
}
