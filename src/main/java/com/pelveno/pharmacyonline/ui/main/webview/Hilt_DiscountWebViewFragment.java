/*
 * Base fragment that links DiscountWebViewFragment to a component held by a lazily created
 * FragmentComponentManager. Each onAttach builds a wrapped context once and then injects the
 * fragment once, through the component cast to DiscountWebViewFragment_GeneratedInjector.
 * getContext, the layout inflater and the default view model factory are all routed through that
 * wrapper or manager.
 */
package com.pelveno.pharmacyonline.ui.main.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.internal.internal.BaseAuthViewModel;
import com.pelveno.internal.internal.BaseViewModelFragment;
import com.pelveno.internal.internal.Casts;
import com.pelveno.internal.internal.Preconditions;
import com.pelveno.internal.internal.GeneratedComponentManager;
import com.pelveno.internal.internal.ContextUtils;
import com.pelveno.internal.internal.FragmentComponentManager;
import com.pelveno.internal.internal.ViewModelFactories;

public abstract class Hilt_DiscountWebViewFragment<VM extends BaseAuthViewModel> extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    /**
     * Volatile, so the unsynchronized first check in obtainComponentManager sees a fully published
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Both onAttach overloads call inject; this flag lets only the first call do the work.
     */
    private boolean injected;

    protected Hilt_DiscountWebViewFragment() {
        this.disableGetContextFix = false;
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return obtainComponentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Double-checked locking: the outer check skips the lock once a manager exists, and the inner
     * check stops two threads that both saw null from creating two managers.
     */
    public final FragmentComponentManager obtainComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public GeneratedComponentManager componentManager() {
        return obtainComponentManager();
    }

    @Override
    public Context getContext() {
        // Returns null while there is no base context. Once the flag has been set, a wrapper
        // already exists, and it is returned even without a base context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initializeComponentContext() {
        // Builds the wrapper only once per fragment, so any later base context is ignored.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = ContextUtils.shouldDisableGetContextFix(super.getContext());
        }
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the call, so an injection that fails is not retried on the
            // next attach.
            this.injected = true;
            ((DiscountWebViewFragment_GeneratedInjector) generatedComponent()).injectDiscountWebViewFragment((DiscountWebViewFragment) Casts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails when a wrapper from an earlier attach belongs to a different activity, because the
        // cached wrapper would keep pointing at the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a fresh wrapper, so inflated views get a context tied to this
        // fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }
}
