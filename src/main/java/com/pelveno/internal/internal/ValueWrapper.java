package com.pelveno.internal.internal;

public abstract class ValueWrapper {

    public ValueWrapper() {
    }

    /**
     * Returns a new, empty EmptyBase in place of the given observer.
     */
    public EmptyBase apply(EmptyBase observer, ValueSource parent) {
        return wrap(observer);
    }

    private EmptyBase wrap(EmptyBase observer) {
        return new EmptyBase() {
        };
    }
}
