/*
 * Base fragment that connects EnvironmentPickerFragment to its generated component. On attach it
 * wraps the host context, checks that the fragment is not re-attached to a different activity, and
 * injects itself once through EnvironmentPickerFragment_GeneratedInjector. The component manager
 * is created lazily and then shared. getContext() and the layout inflater hand out the wrapped
 * context, and ViewModels use a factory built from the default one.
 */
package com.pelveno.pharmacyonline.ui.main.environment;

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

/**
 * Abstract Dagger Hilt Fragment extended by "EnvironmentPickerFragment".
 */
public abstract class Hilt_EnvironmentPickerFragment<VM extends BaseAuthViewModel>
    extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Double-checked locking: volatile lets readers see a fully created manager without locking, and
   * the lock ensures createComponentManager runs at most once.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public final FragmentComponentManager componentManagerInstance() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager componentManager() {
    return this.componentManagerInstance();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManagerInstance().generatedComponent();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // disableGetContextFix is false until the first wrap, so a detached fragment returns null.
    // Once the flag has been set true, the cached wrapper is returned even when the base context
    // is gone.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentViewModelFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initializeComponentContext so that a second attach can be compared with the
    // first: a wrapper from an earlier attach must belong to this same activity, or checkState
    // fails.
    ContextWrapper wrappedContext = componentContext;
    // Check that this was only called once.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  protected void inject() {
    // Both onAttach overloads call inject(), and this flag turns every call after the first into a
    // no-op.
    if (!injected) {
      injected = true;
      ((EnvironmentPickerFragment_GeneratedInjector) generatedComponent(
        )).injectEnvironmentPickerFragment((EnvironmentPickerFragment) Casts.unsafeCast(this));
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with the wrapped context means views inflated by this fragment see the component
    // context and not the plain one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
