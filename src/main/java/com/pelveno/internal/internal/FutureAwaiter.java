/*
 * Interface for blocking until a FutureHandle completes and returning its result or failure.
 */
package com.pelveno.internal.internal;

import java.util.concurrent.ExecutionException;

public interface FutureAwaiter {

    Object await(FutureHandle future) throws InterruptedException, ExecutionException;

}
