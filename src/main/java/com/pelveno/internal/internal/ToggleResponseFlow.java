package com.pelveno.internal.internal;

/**
 * Alternates between wrapping the request's inner value and wrapping the request itself.
 */
public class ToggleResponseFlow extends ResponseFlow {

    /**
     * Starts true, so the first response wraps the inner value; later calls alternate for each
     * instance.
     */
    private boolean toggled = true;

    public ToggleResponseFlow(FlowDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected FlowResult respond(FlowRequest request) {
        if (toggled) {
            toggled = false;
            return new FlowResult(new RequestWrapper(request.getInner()));
        } else {
            toggled = true;
            return new FlowResult(new RequestWrapper(request));
        }
    }
}
