/*
 * Adapts an InstanceProvider for CardEventListener. Each get casts the delegate's value to
 * DataFlow and wraps it in a fresh DataFlowWrapper, so repeated calls return distinct wrappers. A
 * value that is not a DataFlow throws ClassCastException.
 */
package com.pelveno.internal.internal;

public final class ProviderFactory implements CardEventListener {

    private final InstanceProvider delegate;

    public ProviderFactory(InstanceProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public DataFlowWrapper get() {
        return wrap((DataFlow) delegate.get());
    }

    public static ProviderFactory create(InstanceProvider delegate) {
        return new ProviderFactory(delegate);
    }

    public static DataFlowWrapper wrap(DataFlow delegate) {
        return new DataFlowWrapper(delegate);
    }
}
