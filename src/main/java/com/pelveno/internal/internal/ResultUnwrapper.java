package com.pelveno.internal.internal;

public abstract class ResultUnwrapper implements ResultProvider {

    /**
     * Returns the source's value after it has passed the result check.
     */
    public static ResultValue awaitResult(TaskSource source) {
        final ResultValue result = (ResultValue) ResultChecks.requireResult(source.getTask());
        return result;
    }
}
