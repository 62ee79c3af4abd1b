/*
 * Sets up AddPatientFragment, built on PatientBaseFragment, for injection. Attaching wraps the
 * host context once. After that, inject() casts the component from a lazily made
 * FragmentComponentManager to AddPatientFragment_GeneratedInjector and has it inject the fragment.
 * getContext() returns the wrapper, onGetLayoutInflater wraps its inflater likewise, and
 * ViewModelFactories wraps the default ViewModel factory.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_AddPatientFragment<VM extends BaseAuthViewModel> extends PatientBaseFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  /**
   * This flag is taken from the host context at first initialization. getContext() reads it to
   * decide what a detached fragment returns.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // The unlocked check keeps later calls cheap, and the locked re-check stops two racing threads
    // from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * This is protected so a subclass can supply a different manager. Through componentManager() it
   * runs at most once per instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An earlier wrapper is never rebuilt, so it must point to the same activity. On a first
    // attach it is null and the check passes.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(wrappedContext == null ||
        FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! " +
         "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  protected void inject() {
    if (!injected) {
      // Raising the flag first means injection is tried only once, even if both onAttach overloads
      // run or the injector throws.
      injected = true;
      ((AddPatientFragment_GeneratedInjector) generatedComponent()).injectAddPatientFragment((AddPatientFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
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

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
