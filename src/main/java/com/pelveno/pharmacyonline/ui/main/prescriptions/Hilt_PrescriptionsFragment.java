/*
 * Gives PrescriptionsFragment a wrapped context, a lazily built component manager and a one-time
 * injection step. On attach, initializeComponentContext wraps the base context once, and inject
 * casts generatedComponent() to PrescriptionsFragment_GeneratedInjector to fill the fragment's
 * members. getContext, onGetLayoutInflater and the default ViewModel factory all go through the
 * wrapped context or the component. The componentContext and injected fields keep repeated attach
 * calls from redoing work.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ViewModelFactories;
import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.BaseViewModelFragment;

/** Sets up the component context and injects PrescriptionsFragment. */
public abstract class Hilt_PrescriptionsFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {

  /**
   * Null until the first attach or non-null getContext call; after that it is never replaced, so a
   * later attach reuses the first wrapper.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile so the double-checked locking in obtainComponentManager hands other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Limits inject to one run, even though both onAttach overloads call it.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  public GeneratedComponentManager componentManager() {
    return obtainComponentManager();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return obtainComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach the base context is null, so null is returned instead of building a wrapper
    // around it, unless the flag recorded by initializeComponentContext says otherwise.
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
      injected = true;
      ((PrescriptionsFragment_GeneratedInjector) generatedComponent())
          .injectPrescriptionsFragment((PrescriptionsFragment) Casts.unsafeCast(this));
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
    // Cloning the inflater with a wrapped context lets views inflated for this fragment reach the
    // component through their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager obtainComponentManager() {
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
    ContextWrapper wrappedContext = componentContext;
    // A repeat attach passes only when the existing wrapper belongs to the same activity; a
    // fragment reattached to a new activity would keep a stale wrapper and fails here.
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
