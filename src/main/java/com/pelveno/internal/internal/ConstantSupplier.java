/*
 * Wraps one fixed object as a ResultProvider whose get returns that same object on every call; of
 * passes the object through Preconditions.checkNotNull with a message before wrapping it.
 */
package com.pelveno.internal.internal;

public final class ConstantSupplier implements ResultProvider {
    private static final ConstantSupplier NULL_SUPPLIER = new ConstantSupplier(null);
    private final Object instance;

    private ConstantSupplier(Object obj) {
        this.instance = obj;
    }

    public static ResultProvider of(Object o) {
        return new ConstantSupplier(Preconditions.checkNotNull(o, "instance cannot be null"));
    }

    @Override // com.pelveno.internal.internal.ResultProvider
    public Object get() {
        return this.instance;
    }
}
