/*
 * Abstract base for the patients list screen that connects a view-model fragment to a
 * component-based injector. On attach it creates a context wrapper once, then obtains the lazily
 * built component manager's component and casts it to the patients injector to fill in the
 * subclass's dependencies. getContext, the layout inflater and the default view-model factory are
 * all routed through wrappers tied to this fragment. Attach has to happen before inject, because
 * inject depends on the component the manager creates for this fragment.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ViewModelFactories;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.BaseAuthViewModel;

public abstract class Hilt_PatientsFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  /**
   * Consulted by getContext: if true, a wrapper is returned even without a framework context. It
   * is set only in the same step as componentContext.
   */
  private boolean disableGetContextFix;

  /**
   * Volatile so that the manager created inside the synchronized block is seen fully constructed
   * by threads that skip the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Ensures dependencies are injected once, although both attach callbacks reach inject.
   */
  private boolean injected;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManagerInternal();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManagerInternal().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A null super context means the fragment is not attached yet. Returning null here avoids
    // wrapping a null context unless the flag allows it.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentViewModelFactory(
        /* fragment= */ this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this fragment's dependencies the first time it is attached.
   */
  protected void inject() {
    if (!injected) {
      // Flipped before injection starts, so a repeated call during injection does nothing.
      injected = true;
      ((PatientsFragment_GeneratedInjector) generatedComponent()).injectPatientsFragment((PatientsFragment) Casts.unsafeCast(this));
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
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Rewraps the framework inflater around this fragment, so every view it inflates gets the
    // fragment-scoped context.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  public final FragmentComponentManager getComponentManagerInternal() {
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
    ContextWrapper wrapper = componentContext;
    // Allows a first attach with no wrapper, or a repeat attach to the same activity. Attaching
    // again to another activity throws with this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
