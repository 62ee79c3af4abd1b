/*
 * Creates a ProvidedService from the ServiceDependency looked up in the given container.
 */
package com.pelveno.internal.internal;

public final class ServiceFactory implements InstanceFactory {

    @Override
    public final Object create(DependencyContainer container) {
        return new ProvidedService(container.lookup(ServiceDependency.class));
    }
}
