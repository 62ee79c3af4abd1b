package com.pelveno.pharmacyonline.ui.main.findPharmacy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseBottomSheetFragment;
import com.pelveno.internal.internal.aq2;
import com.pelveno.internal.internal.dl8;
import com.pelveno.internal.internal.jp2;
import com.pelveno.internal.internal.lw2;
import com.pelveno.internal.internal.qn1;
import com.pelveno.internal.internal.tq5;

/**
 * Base for StoreDetailsBottomSheetFragment. It wraps the context and injects the fragment once,
 * when it is attached.
 */
public abstract class Hilt_StoreDetailsBottomSheetFragment extends BaseBottomSheetFragment implements lw2  {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * volatile makes the double-checked creation in componentManagerInternal() sound. Without it, a
   * thread could read a partly built jp2.
   */
  private volatile jp2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set once by inject(), so the two onAttach overloads inject only once between them.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // Built on first need only. A later change in super.getContext() does not replace the wrapper.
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
    // Returns null while detached, unless disableGetContextFix is set. In that case the earlier
    // wrapper is returned.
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
      // Set before injecting, so a failed injection is not attempted again.
      injected = true;
      ((StoreDetailsBottomSheetFragment_GeneratedInjector) generatedComponent()).injectStoreDetailsBottomSheetFragment((StoreDetailsBottomSheetFragment) dl8.a(this));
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
    // The cloned inflater uses the context from jp2.c for every view inflated in this fragment.
    return localInflater.cloneInContext(jp2.c(localInflater, this));
  }

  /**
   * Returns the internal component manager, creating it on first use.
   */
  public final jp2 componentManagerInternal() {
    // The fast path reads without locking. The repeated check under the lock keeps creation to a
    // single jp2.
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
    // Passes when no wrapper exists yet. Otherwise the activity must equal jp2.d of the stored
    // wrapper, or the check fails with the message shown.
    tq5.c(wrapper == null || jp2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
