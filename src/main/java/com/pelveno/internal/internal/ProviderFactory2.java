/*
 * Provider that, on each get, takes a ContextHolder2 from the wrapped InstanceProvider and returns
 * the result of ModuleBinding.provide after passing it through NullChecks.requireProvided; create
 * only calls the constructor.
 */
package com.pelveno.internal.internal;

public final class ProviderFactory2 implements Provider {

    private final InstanceProvider provider;

    public ProviderFactory2(InstanceProvider provider) {
        this.provider = provider;
    }
    public static ServiceInstance provideInstance(ContextHolder2 appModule) {
        return NullChecks.requireProvided(ModuleBinding.provide(appModule));
    }
    public static ProviderFactory2 create(InstanceProvider appModule) {
        return new ProviderFactory2(appModule);
    }

    @Override
    public ServiceInstance get() {
        return provideInstance((ContextHolder2) provider.get());
    }
}
