/*
 * Readies AddPatientSelectionFragment, on top of BaseViewModelFragment, for injection. Attaching
 * wraps the host context once. Then inject() casts the component of a lazily built
 * FragmentComponentManager to AddPatientSelectionFragment_GeneratedInjector, which injects the
 * fragment. getContext() returns that wrapper, onGetLayoutInflater wraps its inflater the same
 * way, and ViewModelFactories wraps the default ViewModel factory.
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

public abstract class Hilt_AddPatientSelectionFragment<VM extends BaseAuthViewModel>
    extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    // The body runs only while no wrapper exists, so the first attach fixes both the wrapper and
    // the flag for good.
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
    // The volatile read avoids locking once the manager is set, and the check repeated under the
    // lock makes sure only one manager is created.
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
    // The wrapper survives earlier attaches, so a re-attach must reach the same activity through
    // it. Before any attach the wrapper is null and the check passes.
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
      injected = true;
      ((AddPatientSelectionFragment_GeneratedInjector) generatedComponent()).injectAddPatientSelectionFragment((AddPatientSelectionFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // This returns null while detached, unless the stored flag says to keep returning the wrapper
    // from the first attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Any ViewModel obtained through this fragment's default factory goes through
    // ViewModelFactories, which receives the superclass factory.
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
