package com.pelveno.pharmacyonline.ui.main.findPharmacy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.LocationFragment;
import com.pelveno.internal.internal.aq2;
import com.pelveno.internal.internal.dl8;
import com.pelveno.internal.internal.jp2;
import com.pelveno.internal.internal.lw2;
import com.pelveno.internal.internal.qn1;
import com.pelveno.internal.internal.tq5;

/**
 * Base for MapFragment. It wraps the fragment's context and injects the fragment once, on attach.
 */
public abstract class Hilt_MapFragment<VM extends BaseAuthViewModel> extends LocationFragment<VM> implements lw2  {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * volatile is needed by the double-checked creation in componentManagerInternal(). Without it,
   * another thread could see a partly built jp2.
   */
  private volatile jp2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Lets inject() run its injection only once, even though both onAttach overloads call it.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // The wrapper is built only once. Later calls keep it even if super.getContext() has changed.
    if (componentContext == null) {
      componentContext = jp2.b(super.getContext(), this);
      disableGetContextFix = aq2.a(super.getContext());
    }
  }

  public lw2 componentManager() {
    return componentManagerInternal();
  }

  protected jp2 createComponentManager() {
    return new jp2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached this returns null, unless disableGetContextFix was set. In that case the
    // wrapper built earlier is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return qn1.b(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so if injection throws, later calls do not retry.
      injected = true;
      ((MapFragment_GeneratedInjector) generatedComponent()).injectMapFragment((MapFragment) dl8.a(this));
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
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with the context from jp2.c, so views inflated here see that context
    // instead of the plain one.
    return localInflater.cloneInContext(jp2.c(localInflater, this));
  }

  /**
   * Returns the internal component manager, creating it on first use.
   */
  public final jp2 componentManagerInternal() {
    // The unlocked read skips the lock once the field is set. The second read inside the lock
    // stops two threads from each creating a jp2.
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
    ContextWrapper wrapper = componentContext;
    // A first attach, with no wrapper yet, always passes. A later attach must match jp2.d of the
    // stored wrapper, or this check fails with the message shown.
    tq5.c(wrapper == null || jp2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
