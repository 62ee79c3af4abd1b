/*
 * Readies AddPatientConfirmationFragment, a BaseViewModelFragment, for injection. On either
 * onAttach overload the host context is wrapped once. Then inject() casts the component held by a
 * lazily created FragmentComponentManager to AddPatientConfirmationFragment_GeneratedInjector so
 * it can inject the fragment. getContext() hands out that wrapper, onGetLayoutInflater wraps its
 * inflater the same way, and the default ViewModel factory goes through ViewModelFactories.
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

public abstract class Hilt_AddPatientConfirmationFragment<VM extends BaseAuthViewModel>
    extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    // Only the first call builds the wrapper and reads the flag. Nothing resets them, so both
    // reflect the first attach.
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
    // This is read before initializeComponentContext, so a wrapper left from an earlier attach can
    // be checked against the new activity. A null wrapper always passes.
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
      // The flag goes up before the injector runs, so neither repeated attaches nor a throw during
      // injection lead to a second try.
      injected = true;
      ((AddPatientConfirmationFragment_GeneratedInjector) generatedComponent()).injectAddPatientConfirmationFragment((AddPatientConfirmationFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // A detached fragment yields null here, unless the stored flag keeps the earlier wrapper being
    // returned.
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
    // Views inflated through the clone get a context wrapped for this fragment instead of the
    // plain one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
