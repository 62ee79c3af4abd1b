/*
 * Fragment base that hands out a context wrapped around itself, lazily builds one component
 * manager, and injects itself when attached. Both onAttach overloads build the wrapper before
 * inject runs, and inject asks the manager's generated component to inject this fragment.
 * getContext and onGetLayoutInflater both return wrapped contexts, and the view model factory is
 * also created through this fragment. inject casts this fragment to OnboardingFragment, so a
 * subclass that is not one fails at attach.
 */
package com.pelveno.internal.internal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pelveno.pharmacyonline.ui.onboarding.OnboardingFragment;

/**
 * A fragment base class that creates its component and injects itself when attached.
 */
public abstract class HiltInjectableFragment<VM extends BaseAuthViewModel>
        extends BaseViewModelFragment<VM> implements GeneratedComponentManager {
    /**
     * Built at most once by initializeComponentContext; every later call reuses it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Set alongside the wrapper from ContextUtils; when true, getContext keeps returning the
     * wrapper even after the host context is gone.
     */
    private boolean hasParentContext = false;

    /**
     * volatile so the unsynchronized first read in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;

    private final Object componentLock = new Object();

    /**
     * Both onAttach overloads call inject, and this flag limits injection to once.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = ContextUtils.shouldDisableGetContextFix(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the flag false, return null as a detached fragment would,
        // instead of building a wrapper.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createFragmentViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked lazy creation, as several threads may call this method.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Creates a {@link FragmentComponentManager}. Override this method to return a custom
     * {@link FragmentComponentManager}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only an existing wrapper is checked: its activity must be the one now attaching. The
        // first attach always passes because the wrapper is still null.
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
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
     * Injects the Fragment once.
     */
    protected void inject() {
        // The flag is set before the casts and injection, so if those throw, a later attach will
        // not retry.
        if (!injected) {
            injected = true;
            ((OnboardingFragmentInjector)generatedComponent()).injectOnboardingFragment((OnboardingFragment)Casts.unsafeCast(this));
        }
    }

    /**
     * Returns a LayoutInflater whose context is wrapped with the component context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);

        // Clones the inflater with a context wrapped around this fragment, so views inflated
        // through it get that context instead of the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
