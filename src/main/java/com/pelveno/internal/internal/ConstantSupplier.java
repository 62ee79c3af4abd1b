package com.pelveno.internal.internal;

public final class ConstantSupplier implements Provider {
    private static final ConstantSupplier NULL_SUPPLIER = new ConstantSupplier(null);
    private final Object instance;

    private ConstantSupplier(Object obj) {
        this.instance = obj;
    }

    public static Provider of(Object o) {
        return new ConstantSupplier(NullChecks.checkNotNull(o, "instance cannot be null"));
    }

    @Override // com.pelveno.internal.internal.Provider
    public Object get() {
        return this.instance;
    }
}
