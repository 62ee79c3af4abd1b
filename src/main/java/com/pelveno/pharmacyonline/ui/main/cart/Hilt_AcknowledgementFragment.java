/*
 * Links AcknowledgementFragment, a CartBaseFragment, to its dependency component. Either onAttach
 * overload wraps the host context once and then injects the fragment at most once per instance.
 * The component manager is created lazily and backs both generatedComponent and componentManager.
 * getContext, layout inflation and the default view-model factory all go through fragment-specific
 * wrapping.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_AcknowledgementFragment<VM extends BaseAuthViewModel> extends CartBaseFragment<VM> implements GeneratedComponentManager {
  /**
   * Created once from the base context and reused afterwards, including after detach when
   * disableGetContextFix is true.
   */
  private ContextWrapper componentContext;

  /**
   * volatile, so a thread that reads a non-null value outside the lock also sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Stays false until the wrapper is first created, so before any attach a null base context makes
   * getContext return null.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so repeat onAttach calls from either overload skip injection.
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
    // On a first attach componentContext is null and the check passes; on a repeat attach, the
    // activity behind the saved wrapper must be this same activity or the check fails with the
    // message below.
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
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The next line's casts need the component to implement
      // AcknowledgementFragment_GeneratedInjector and this object to be an
      // AcknowledgementFragment, else ClassCastException.
      injected = true;
      ((AcknowledgementFragment_GeneratedInjector) generatedComponent()).injectAcknowledgementFragment((AcknowledgementFragment) Casts.unsafeCast(this));
    }
  }
}
