/*
 * Adds injection on attach to a fragment base class. Each onAttach overload builds a wrapper of
 * the base context, then inject fetches the component from a lazily made FragmentComponentManager,
 * casts it to EmailVerificationFragment_GeneratedInjector and passes this fragment as an
 * EmailVerificationFragment. getContext and the layout inflater return wrapped contexts, and the
 * default view model factory goes through ViewModelFactories.
 */
package com.pelveno.pharmacyonline.ui.main.registration;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ViewModelFactories;
import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.BaseAuthViewModel;

public abstract class Hilt_EmailVerificationFragment<VM extends BaseAuthViewModel>
    extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  /**
   * Null until the first attach or getContext builds it, then reused because nothing here resets
   * it.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so the lock-free first check in componentManager sees a completely built manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Recorded when the wrapper is built; once true, getContext returns the cached wrapper even if
   * super.getContext() is null.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  /**
   * Limits injection to one pass when both onAttach overloads run.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach, no context is returned unless the context fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // Beyond the guard the wrapper is built if needed, so callers receive it instead of super's
    // context.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Flag set before injecting so a re-entrant call returns at once.
      injected = true;
      ((EmailVerificationFragment_GeneratedInjector) generatedComponent()).injectEmailVerificationFragment(Casts.<EmailVerificationFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // Super is called first so super.getContext() is available when the wrapper is created.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a context wrapped around this inflater, so views inflated for the fragment
    // use it.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecking inside the lock keeps a thread that waited on it from building a second
        // manager.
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
    // With no wrapper yet the check passes; a later attach to an activity other than the wrapper's
    // fails it.
    Preconditions.checkState(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    inject();
  }
}
