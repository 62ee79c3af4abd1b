/*
 * Base fragment that attaches ReminderSetupFragment to its component. The first onAttach wraps the
 * base context once, and inject then casts the lazily built component to
 * ReminderSetupFragment_GeneratedInjector and hands it this fragment, guarded so this happens only
 * once. These steps share three pieces of per-instance state: componentManager, componentContext
 * and injected. The overridden getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory route the context, the inflater and view model creation
 * through that component. Nothing is injected until onAttach has run.
 */
package com.pelveno.pharmacyonline.ui.main.reminder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_ReminderSetupFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  /**
   * The unlocked null test in lazyComponentManager relies on this being volatile to see a
   * completely constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps injection to a single run even though both onAttach overloads call inject and a fragment
   * may be attached again.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  /**
   * Protected so a subclass may supply a different manager; lazyComponentManager calls it at most
   * once per fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Volatile read plus a locked recheck ensures only one FragmentComponentManager is ever created, even
   * with concurrent callers.
   */
  public final FragmentComponentManager lazyComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Both casts must hold: the component must implement
      // ReminderSetupFragment_GeneratedInjector, and this instance must be a
      // ReminderSetupFragment, or a ClassCastException is thrown.
      injected = true;
      ((ReminderSetupFragment_GeneratedInjector) generatedComponent()).injectReminderSetupFragment((ReminderSetupFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The first attach always passes since no wrapper exists yet. Afterwards the stored wrapper's
    // activity must equal the new one, because that wrapper is kept rather than rebuilt.
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /**
   * Runs only while componentContext is null, so the wrapper and disableGetContextFix are fixed at
   * the first call.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // When the base context is null and the flag is false, null is returned. If the flag is true,
    // the earlier wrapper is still handed out.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private boolean disableGetContextFix = false;

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps this particular inflater on each call instead of reusing componentContext.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory through ViewModelFactories, passing this fragment
    // along.
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The same object lazyComponentManager returns, exposed through the GeneratedComponentManager
   * type.
   */
  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }
}
