package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.x;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.ContextFixUtils;
import com.pelveno.internal.internal.LocationFragment;
import com.pelveno.internal.internal.ViewModelFactories;
import com.pelveno.internal.internal.dl8;
import com.pelveno.internal.internal.jp2;
import com.pelveno.internal.internal.lw2;
import com.pelveno.internal.internal.tq5;

/**
 * Base for QuickRefillConfirmationFragment that ties member injection to attach. componentContext,
 * disableGetContextFix and injected are set once per instance and never reset.
 */
public abstract class Hilt_QuickRefillConfirmationFragment<VM extends BaseAuthViewModel> extends LocationFragment<VM> implements lw2 {
  private ContextWrapper componentContext;

  private volatile jp2 componentManager;

  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Runs only while componentContext is null, so disableGetContextFix is read only from the
   * context present at the first attach.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = jp2.b(super.getContext(), this);
      disableGetContextFix = ContextFixUtils.isGetContextFixDisabled(super.getContext());
    }
  }

  public lw2 componentManager() {
    return getComponentManager();
  }

  protected jp2 createComponentManager() {
    return new jp2(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While the fragment has no context, this returns null unless the fix is disabled. If it is
    // disabled, it falls through and returns the componentContext kept from an earlier attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public x.c getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Both onAttach overloads call this method, and the flag keeps injection to one run per
    // instance.
    if (!injected) {
      injected = true;
      ((QuickRefillConfirmationFragment_GeneratedInjector) this.generatedComponent()).injectQuickRefillConfirmationFragment((QuickRefillConfirmationFragment) dl8.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // Runs after super.onAttach, so the fragment is attached before componentContext is built and
    // members are injected.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(jp2.c(inflater, this));
  }

  /**
   * Double-checked locking. The volatile field publishes the instance built under the lock, so
   * createComponentManager runs at most once even with concurrent callers.
   */
  public final jp2 getComponentManager() {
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
    // Read before initializeComponentContext so a repeat attach is compared with the context from
    // the first one. A different activity fails the check.
    ContextWrapper wrappedActivity = componentContext;
    tq5.c(
        wrappedActivity == null || jp2.d(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    );
    initializeComponentContext();
    inject();
  }
}
