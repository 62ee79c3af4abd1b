/*
 * Base fragment that connects ReminderConfirmationFragment to its component. On attach it builds a
 * wrapped context once, then casts the lazily created component to
 * ReminderConfirmationFragment_GeneratedInjector and passes itself in, one time only. The
 * component manager, wrapped context and injected flag are per-fragment state shared by these
 * steps. getContext, the layout inflater and the default view model factory all go through the
 * component's wrappers. inject is only triggered from onAttach, so attachment must happen before
 * the fragment is used.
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

public abstract class Hilt_ReminderConfirmationFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stays true after the first inject, so calls from either onAttach overload or a later re-attach
   * do nothing.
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
   * The volatile field lets the unlocked first read see a fully built manager. The locked recheck
   * stops two threads that both saw null from each calling createComponentManager.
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

  /**
   * The object from generatedComponent must implement
   * ReminderConfirmationFragment_GeneratedInjector, and this must really be a
   * ReminderConfirmationFragment, or the casts throw ClassCastException.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ReminderConfirmationFragment_GeneratedInjector) generatedComponent()).injectReminderConfirmationFragment((ReminderConfirmationFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // componentContext is non-null only after an earlier attach, so a first attach always passes.
    // On a later attach, the activity behind the stored wrapper must be this same activity,
    // because initializeComponentContext will not rebuild the wrapper.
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
   * The body runs once per fragment; disableGetContextFix is read from the context at that moment
   * and never updated afterwards.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With the flag false, a fragment whose base context is gone reports null. With the flag true,
    // the stored wrapper is returned even then.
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
    // A new wrapper around the inflater is made on every call; componentContext is not reused
    // here.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes both this fragment and the superclass's default factory to ViewModelFactories, which
    // returns the factory actually used.
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the same lazily built manager as lazyComponentManager, typed as
   * GeneratedComponentManager.
   */
  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }
}
