/*
 * Holds the Future of a scheduled task in its atomic reference so that the task can be cancelled
 * through dispose, using two shared sentinel FutureTask instances to mark the finished and
 * disposed states. setFuture installs a future with a compare-and-set loop unless a sentinel is
 * already there. If dispose got there first, the incoming future is cancelled instead of stored.
 */
package com.pelveno.internal.internal;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;

abstract class AbstractFutureDisposable extends AtomicReference implements Disposable {
    protected static final FutureTask FINISHED;
    protected static final FutureTask DISPOSED;
    protected Thread runner;
    protected final Runnable task;

    AbstractFutureDisposable(Runnable runnable) {
        this.task = runnable;
    }

    static {
        Runnable emptyRunnable = Functions.EMPTY_RUNNABLE;
        FINISHED = new FutureTask(emptyRunnable, null);
        DISPOSED = new FutureTask(emptyRunnable, null);
    }

    public final void setFuture(Future future) {
        Future future2;
        do {
            future2 = (Future) get();
            if (future2 == FINISHED) {
                return;
            }
            if (future2 == DISPOSED) {
                // Interrupting is requested only when the caller is not the runner thread, so a
                // task that disposes itself is not interrupted.
                future.cancel(this.runner != Thread.currentThread());
                return;
            }
        } while (!compareAndSet(future2, future));
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final void dispose() {
        Future future = (Future) get();
        if (future == FINISHED) {
            return;
        }
        FutureTask futureTask = DISPOSED;
        // Returns without cancelling if already disposed, if the compare-and-set loses a race, or
        // if no future was set yet; in that last case DISPOSED is now stored, so a later setFuture
        // cancels the future it receives.
        if (future == futureTask || !compareAndSet(future, futureTask) || future == null) {
            return;
        }
        future.cancel(this.runner != Thread.currentThread());
    }
}
