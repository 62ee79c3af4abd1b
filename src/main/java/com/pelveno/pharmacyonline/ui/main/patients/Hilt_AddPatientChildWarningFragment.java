/*
 * Prepares AddPatientChildWarningFragment for injection on top of BaseViewModelFragment. Each
 * onAttach overload first wraps the host context. Then inject() casts the component from a lazily
 * built FragmentComponentManager to AddPatientChildWarningFragment_GeneratedInjector and has it
 * inject the fragment. getContext() returns that wrapper, onGetLayoutInflater wraps its inflater
 * the same way, and ViewModelFactories wraps the default ViewModel factory.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_AddPatientChildWarningFragment<VM extends BaseAuthViewModel>
    extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    // The wrapper is built only once, and every later attach and getContext() call reuses the
    // first wrapper and flag.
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
    // The volatile field plus a second check under the lock lets later calls skip locking, while
    // only one manager is ever created.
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
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A wrapper from an earlier attach is never rebuilt, so it must belong to the same activity.
    // On a first attach there is no wrapper yet, so the check always passes.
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
      // The flag is set before the injector call, so a second onAttach, or a throw from injection,
      // never triggers another attempt.
      injected = true;
      ((AddPatientChildWarningFragment_GeneratedInjector) generatedComponent()).injectAddPatientChildWarningFragment((AddPatientChildWarningFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Once the fragment is detached, the superclass context is null and null is returned, unless
    // the flag stored at first initialization says to keep returning the old wrapper.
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
