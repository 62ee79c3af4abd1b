package com.pelveno.pharmacyonline.ui.main.findPharmacy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseBottomSheetFragment;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ViewModelFactories;
import com.pelveno.internal.internal.Preconditions;

/**
 * Base for StoreDetailsBottomSheetFragment. It wraps the context and injects the fragment once,
 * when it is attached.
 */
public abstract class Hilt_StoreDetailsBottomSheetFragment extends BaseBottomSheetFragment implements GeneratedComponentManager  {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * volatile makes the double-checked creation in componentManagerInternal() sound. Without it, a
   * thread could read a partly built FragmentComponentManager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set once by inject(), so the two onAttach overloads inject only once between them.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // Built on first need only. A later change in super.getContext() does not replace the wrapper.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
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
    return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a failed injection is not attempted again.
      injected = true;
      ((StoreDetailsBottomSheetFragment_GeneratedInjector) generatedComponent()).injectStoreDetailsBottomSheetFragment((StoreDetailsBottomSheetFragment) Casts.unsafeCast(this));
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
    // The cloned inflater uses the context from FragmentComponentManager.createContextWrapper for every view inflated in this fragment.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  /**
   * Returns the internal component manager, creating it on first use.
   */
  public final FragmentComponentManager componentManagerInternal() {
    // The fast path reads without locking. The repeated check under the lock keeps creation to a
    // single FragmentComponentManager.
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
    // Passes when no wrapper exists yet. Otherwise the activity must equal FragmentComponentManager.findActivity of the stored
    // wrapper, or the check fails with the message shown.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
