/*
 * Base class for the quick refill scanner fragment that connects it to a dependency component when
 * it attaches. Either onAttach overload wraps the host context once and then injects the fragment
 * once, through the component from a lazily built FragmentComponentManager. getContext and
 * onGetLayoutInflater return wrapped contexts. The default view model factory is wrapped by
 * ViewModelFactories.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_QuickRefillScannerFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  /**
   * Wrapper around the host context, built on first attach or first usable getContext call and
   * then kept; null means not yet built.
   */
  private ContextWrapper componentContext;

  /**
   * Read from ContextUtils when the wrapper is built; while false, getContext returns null
   * whenever the superclass has no context.
   */
  private boolean disableGetContextFix = false;

  /**
   * Volatile so the unlocked first check in componentManager_2 sees a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes injection happen only once, even if both onAttach overloads are called.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // Only the first call builds the wrapper; later calls leave it unchanged.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  public GeneratedComponentManager componentManager() {
    return componentManager_2();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager_2().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without a superclass context, for example before attach, null is returned instead of
    // wrapping null, unless the fix was disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models requested through the default factory are routed through ViewModelFactories
    // around the superclass factory.
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before the component call, so a repeated or re-entrant call skips injection.
      injected = true;
      ((QuickRefillScannerFragment_GeneratedInjector) generatedComponent())
          .injectQuickRefillScannerFragment((QuickRefillScannerFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // The wrapper needs super.getContext(), so it is built after super.onAttach, and injection
    // follows because it uses the component.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the returned inflater receive the wrapped context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  // Lazily creates the component manager once, guarded by double-checked locking.
  public final FragmentComponentManager componentManager_2() {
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
    ContextWrapper wrappedContext = componentContext;
    // Passes if no wrapper exists yet or the wrapper resolves to this same activity; a different
    // activity fails with the quoted message.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
