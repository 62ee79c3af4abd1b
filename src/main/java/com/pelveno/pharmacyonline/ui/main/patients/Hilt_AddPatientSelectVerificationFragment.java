/*
 * Prepares AddPatientSelectVerificationFragment, a PatientBaseFragment, for injection. Each attach
 * first wraps the host context. Then inject() casts the component of a lazily created
 * FragmentComponentManager to AddPatientSelectVerificationFragment_GeneratedInjector and injects
 * the fragment through it. getContext() returns the wrapper, onGetLayoutInflater wraps its
 * inflater the same way, and the default ViewModel factory passes through ViewModelFactories.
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

public abstract class Hilt_AddPatientSelectVerificationFragment<VM extends BaseAuthViewModel>
    extends PatientBaseFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    // The wrapper is built once, and later attaches and getContext() calls reuse it along with the
    // flag read alongside it.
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
    // This is double-checked locking on the volatile field: only the first callers contend for the
    // lock, and only one manager gets created.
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
    // A wrapper from a previous attach is kept, so it must lead back to this same activity. A null
    // one passes.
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
    // Both overloads reach inject(), which is why inject() guards itself with the injected flag.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector call, so a failed or repeated injection is not
      // attempted again.
      injected = true;
      ((AddPatientSelectVerificationFragment_GeneratedInjector) generatedComponent()).injectAddPatientSelectVerificationFragment((AddPatientSelectVerificationFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Detached fragments get null, unless the flag from first initialization keeps returning the
    // stored wrapper.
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
