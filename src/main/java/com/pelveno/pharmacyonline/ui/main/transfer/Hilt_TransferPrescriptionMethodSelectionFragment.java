/*
 * Adds to TransferBaseFragment what TransferPrescriptionMethodSelectionFragment needs to receive
 * its dependencies: a context wrapper, a FragmentComponentManager made on first demand and an
 * inject step guarded by a flag. Attaching is the trigger: onAttach builds the wrapper and then
 * injects, casting the component to TransferPrescriptionMethodSelectionFragment_GeneratedInjector.
 * The wrapper then replaces the host context in getContext and in the cloned layout inflater.
 * ViewModelFactories wraps the superclass's default ViewModel factory.
 */
package com.pelveno.pharmacyonline.ui.main.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ViewModelFactories;
import com.pelveno.internal.internal.Preconditions;

public abstract class Hilt_TransferPrescriptionMethodSelectionFragment<VM extends BaseAuthViewModel> extends TransferBaseFragment<VM> implements GeneratedComponentManager {
  /**
   * Built once from the host context by initializeComponentContext and handed out by getContext.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix = false;

  /**
   * volatile so a thread that sees it non-null in componentManagerInternal's unlocked check also
   * sees a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Private lock object for manager creation, so code synchronizing on the fragment itself does
   * not contend with it.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Does its work only on the first call, so disableGetContextFix keeps the value read from the
   * context present then.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment= */ this);
  }

  /**
   * Overrides the host-context accessor, so code in this fragment and its subclasses that calls
   * getContext receives the component wrapper once attached.
   */
  @Override
  public Context getContext() {
    // Returns null before attach unless ContextUtils.shouldDisableGetContextFix reported true at initialization; otherwise it builds
    // the component context on demand.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentViewModelFactory(/* fragment= */ this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * injected is set before the injector call, so a nested call during injection returns without
   * injecting again.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TransferPrescriptionMethodSelectionFragment_GeneratedInjector) generatedComponent()).injectTransferPrescriptionMethodSelectionFragment((TransferPrescriptionMethodSelectionFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the FragmentComponentManager.createContextWrapper context, so inflated views resolve through it.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper _contextWrapper = componentContext;
    // Holds only when the fragment has no component context yet, or FragmentComponentManager.findActivity of it is the activity
    // passed now.
    Preconditions.checkState(_contextWrapper == null
        || FragmentComponentManager.findActivity(_contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * Creates the component manager once, using double-checked locking.
   */
  public final FragmentComponentManager componentManagerInternal() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // After the first creation the outer check is non-null and the lock is skipped; this inner
        // check stops a second thread that passed the outer one at the same time from creating
        // another manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
