/*
 * Wraps a MutableState together with a CoroutineContext. Value reads and writes pass straight to
 * the wrapped state, while the context is only stored and returned, so one object serves as both
 * the state and its coroutine scope.
 */
package com.pelveno.internal.internal;

import kotlin.coroutines.CoroutineContext;

final class ScopedState implements CoroutineScoped, MutableState {

    private final CoroutineContext context;
    private final MutableState delegate;

    public ScopedState(MutableState state, CoroutineContext context) {
        this.delegate = state;
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public void setValue(Object obj) {
        this.delegate.setValue(obj);
    }
}
