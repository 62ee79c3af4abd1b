/*
 * Base for ArchivedPrescriptionFragment, which inject requires because it casts this to that type;
 * it attaches the fragment to its dependency component. On attach it wraps the host context once
 * through FragmentComponentManager, then injects once through the component cast to
 * ArchivedPrescriptionFragment_GeneratedInjector. getContext and onGetLayoutInflater hand out
 * wrapped contexts instead of raw ones, and getDefaultViewModelProviderFactory routes view model
 * creation through ViewModelFactories. The component manager is created lazily on first use and
 * reused afterwards.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ViewModelFactories;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.Preconditions;

public abstract class Hilt_ArchivedPrescriptionFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  /**
   * Built once by initializeComponentContext and never reset, so it stays tied to the first host;
   * onAttach(Activity) checks any later host against it.
   */
  private ContextWrapper componentContext;

  /**
   * When true, getContext keeps returning the wrapped context even after the fragment's own
   * context has become null.
   */
  private boolean disableGetContextFix = false;

  /**
   * volatile so the unlocked first check in getOrCreateComponentManager sees a fully constructed
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so that repeated onAttach calls, including both overloads running, inject only
   * once.
   */
  private boolean injected = false;

  /**
   * A no-op once componentContext exists; disableGetContextFix is decided from the same first host
   * context.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  /**
   * getOrCreateComponentManager calls this at most once, while holding componentManagerLock;
   * subclasses may override it to supply another manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public GeneratedComponentManager componentManager() {
    return getOrCreateComponentManager();
  }

  public final FragmentComponentManager getOrCreateComponentManager() {
    // Double-checked locking so the manager is created only once.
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
  public final Object generatedComponent() {
    return getOrCreateComponentManager().generatedComponent();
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
    ContextWrapper wrappedContext = componentContext;
    // Passes on the first attach, or when the earlier wrapped context leads back to this same
    // activity; attaching to a different activity fails with the given message.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * The flag is set before the injector call, so injection is never retried on a later attach,
   * even if this call throws.
   */
  protected void inject() {
    if (!injected) { injected = true; ((ArchivedPrescriptionFragment_GeneratedInjector) this.generatedComponent()).injectArchivedPrescriptionFragment(((ArchivedPrescriptionFragment) Casts.unsafeCast(this))); }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) { return null; }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The inflater is cloned around a wrapper built from the inflater and this fragment, so views
    // it inflates receive that wrapped context.
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The result replaces the superclass default factory for view models requested without an
    // explicit factory.
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
