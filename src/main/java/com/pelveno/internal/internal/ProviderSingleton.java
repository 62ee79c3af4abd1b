/*
 * Singleton factory whose get returns ContextHolderModule.provide() after a not-null check; the
 * nested holder class delays creating the instance until getInstance first runs.
 */
package com.pelveno.internal.internal;

public final class ProviderSingleton implements ValueFactory {

    public static ProviderSingleton getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ContextHolder2 provideDefault() {
        return (ContextHolder2) NullChecks.checkNotNull(ContextHolderModule.provide());
    }

    @Override
    public ContextHolder2 get() {
        return provideDefault();
    }

    private static abstract class InstanceHolder {

        private static final ProviderSingleton INSTANCE = new ProviderSingleton();
    }
}
