/*
 * Turns a Future into a single-value source. On subscription it blocks the subscribing thread
 * while waiting on the future. It then hands the result to the disposable or reports any failure
 * to the observer.
 */
package com.pelveno.internal.internal;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Wait with a timeout value until a Future completes normally or exceptionally
 * or get blocked until the Future completes.
 */
public final class FutureSource extends Observable2 {

    final Future future;

    final long timeout;

    final TimeUnit timeUnit;

    public FutureSource(Future future, long timeout, TimeUnit timeUnit) {
        this.future = future;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void subscribeActual(Observer observer) {
        DeferredScalarDisposable deferredScalarDisposable = new DeferredScalarDisposable(observer);
        observer.onSubscribe(deferredScalarDisposable);
        // Disposing during onSubscribe skips the wait entirely.
        if (!deferredScalarDisposable.isDisposed()) {
            Object v;
            try {
                TimeUnit unit = timeUnit;
                // A null unit means wait with no time limit; otherwise a timeout surfaces as an
                // error through onError.
                v = unit != null ? future.get(timeout, unit) : future.get();
                // A null result is turned into an error rather than delivered.
                v = NullChecks.requireNonNull(v, "Future returned null");

            } catch (Throwable ex) {
                // Fatal throwables are rethrown; other errors reach the observer only if it has
                // not disposed in the meantime.
                FatalErrors.throwIfFatal(ex);
                if (!deferredScalarDisposable.isDisposed()) {
                    observer.onError(ex);
                }
                return;
            }
            deferredScalarDisposable.complete(v);
        }
    }
}
