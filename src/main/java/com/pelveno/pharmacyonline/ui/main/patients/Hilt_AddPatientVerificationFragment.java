/*
 * Sets up AddPatientVerificationFragment, a PatientBaseFragment, for injection. Every attach wraps
 * the host context first. Then inject() casts the component from a lazily created
 * FragmentComponentManager to AddPatientVerificationFragment_GeneratedInjector and has it inject
 * the fragment. getContext() hands back the wrapper, onGetLayoutInflater wraps its inflater
 * likewise, and ViewModelFactories wraps the default ViewModel factory.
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

public abstract class Hilt_AddPatientVerificationFragment<VM extends BaseAuthViewModel>
    extends PatientBaseFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  /**
   * This flag is read from the host context at first initialization. Once the fragment is
   * detached, getContext() uses it to choose between null and the stored wrapper.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    // The guard means the wrapper is built once and reused by every later attach and getContext()
    // call.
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
    // The lock is taken only while no manager exists, and the inner re-check keeps a second thread
    // from replacing one just created.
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
    // This is read before initializeComponentContext, which keeps any existing wrapper anyway. A
    // wrapper from an earlier attach must resolve to this activity.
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
      // The flag is set first and injection runs after, so injection is never tried twice, even if
      // the injector throws.
      injected = true;
      ((AddPatientVerificationFragment_GeneratedInjector) generatedComponent()).injectAddPatientVerificationFragment((AddPatientVerificationFragment) Casts.unsafeCast(this));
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
