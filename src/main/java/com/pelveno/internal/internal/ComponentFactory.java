/*
 * Creates a DetectorFactory from the ContextSupplier that the dependency container holds for that
 * class.
 */
package com.pelveno.internal.internal;

public final class ComponentFactory implements InstanceFactory {
    @Override
    public final Object create(DependencyContainer container) {
        return new DetectorFactory(
                (ContextSupplier) container.get(ContextSupplier.class)
        );
    }
}
