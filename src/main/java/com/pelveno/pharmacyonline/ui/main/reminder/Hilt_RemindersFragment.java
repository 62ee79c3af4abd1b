/*
 * Base fragment that wires RemindersFragment into its component. On the first onAttach it creates
 * the wrapped context. inject then casts the lazily built component to
 * RemindersFragment_GeneratedInjector and passes this fragment in once, with the injected flag
 * preventing repeats. The stored manager, wrapper and flag are shared by these methods.
 * getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory all hand out
 * component-based wrappers. Injection depends on onAttach being called first.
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

public abstract class Hilt_RemindersFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  /**
   * Being volatile lets the first, unlocked check in lazyComponentManager see a manager only once
   * it is fully built.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set on the first inject and never cleared, so later attaches skip injection.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The unlocked read avoids locking once the manager exists. The recheck under
   * componentManagerLock means two racing callers still create only one manager.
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
    // The component must implement RemindersFragment_GeneratedInjector and this object must be a
    // RemindersFragment; otherwise a ClassCastException is thrown.
    if (!injected) {
      injected = true;
      ((RemindersFragment_GeneratedInjector) generatedComponent()).injectRemindersFragment((RemindersFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Null here means this is the first attach, which always passes. Later attaches must come from
    // the activity the kept wrapper already points to.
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
   * Only the first call does work, so disableGetContextFix keeps the value read from the context
   * at that time.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // A missing base context gives null unless the flag is set, in which case the wrapper made
    // earlier is returned.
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
    // Each call builds a new wrapper over the given inflater rather than using componentContext.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass's default factory is wrapped by ViewModelFactories together with this
    // fragment.
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns lazyComponentManager's object, typed as GeneratedComponentManager.
   */
  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }
}
