/*
 * Base for IAmHereFragment that ties the fragment to a component from FragmentComponentManager and
 * injects it once it is attached. The first onAttach wraps the host context in a ContextWrapper;
 * getContext returns that wrapper, and onGetLayoutInflater clones the inflater with it. inject
 * then casts the component to IAmHereFragment_GeneratedInjector and passes this fragment to it.
 * The manager is created lazily under a lock.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_IAmHereFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The body runs only while componentContext is null, so the first attach fixes both the wrapper
   * and the flag, and nothing in this class resets them.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  public GeneratedComponentManager componentManager() {
      return getComponentManagerInstance();
  }

  protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
      return getComponentManagerInstance().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without an attached context, stay detached unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // Reached when attached, or when detached with the fix disabled; in the second case the
    // wrapper made by an earlier attach is returned.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // componentContext is read before initializeComponentContext, so on the first attach it is
    // null and the check passes; only a later attach compares activities.
    ContextWrapper wrapper = componentContext;
    // A second attach must come from the same activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * Double-checked locking: the volatile field lets callers skip the lock once it is set. The
   * second null test inside the lock keeps two threads from each creating a manager.
   */
  public final FragmentComponentManager getComponentManagerInstance() {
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
      // The flag is set before the component call, so the body does not run a second time, even if
      // both onAttach overrides run or the call throws.
      injected = true;
      ((IAmHereFragment_GeneratedInjector) generatedComponent()).injectIAmHereFragment((IAmHereFragment) Casts.unsafeCast(this));
    }
  }
}
