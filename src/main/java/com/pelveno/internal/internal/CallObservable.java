/*
 * Adapts a Retrofit Call into an observable source. Each subscription clones the call, hands the
 * observer a CallDisposable, and enqueues the clone unless the observer disposed during
 * onSubscribe. CallDisposable is both the disposable and the Retrofit callback, so cancellation
 * and delivery share its disposed flag. A response yields onNext then onComplete, and a failure
 * yields onError. Exceptions thrown by the observer itself are passed to ErrorHooks.
 */
package com.pelveno.internal.internal;

import io.reactivex.rxjava3.exceptions.CompositeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class CallObservable extends ObservableBase {

    private final Call call;

    CallObservable(Call original) {
        this.call = original;
    }

    @Override
    protected void subscribeActual(ResponseObserver observer) {
        // Each subscription gets its own clone because a Retrofit Call can be executed only once;
        // the stored call is never enqueued itself.
        Call callClone = call.clone();
        CallDisposable disposable = new CallDisposable(callClone, observer);
        observer.onSubscribe(disposable);

        // user might have synchronously disposed
        if (!disposable.isDisposed()) {
            callClone.enqueue(disposable);
        }
    }

    private static final class CallDisposable implements DisposableHandle, Callback {
        private final Call call;
        private final ResponseObserver observer;
        /**
         * Volatile because dispose and the Retrofit callbacks that read this flag can run on
         * different threads.
         */
        private volatile boolean disposed;
        /**
         * Set just before onComplete, so an exception from onComplete goes to ErrorHooks instead
         * of becoming a second terminal onError.
         */
        boolean terminated = false;

        CallDisposable(Call call, ResponseObserver observer) {
            this.call = call;
            this.observer = observer;
        }

        public boolean isDisposed() {
            return disposed;
        }

        @Override 
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override 
        public void onFailure(Call call, Throwable t) {
            // A canceled call reports through onFailure, so returning here keeps a disposed
            // observer from getting an error.
            if (call.isCanceled()) return;

            try {
                observer.onError(t);
            } catch (Throwable inner) {
                FatalErrors.throwIfFatal(inner);
                ErrorHooks.onError(new CompositeException(t, inner));
            }
        }

        @Override 
        public void onResponse(Call path, Response response) {
            if (disposed) return;
            try {
                observer.onNext(response);
                // The observer may dispose inside onNext, and then onComplete is skipped.
                if (disposed) return;
                terminated = true;
                observer.onComplete();
            } catch (Throwable t) {
                FatalErrors.throwIfFatal(t);
                if (terminated) {
                    ErrorHooks.onError(t);
                } else if (!disposed) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        FatalErrors.throwIfFatal(inner);
                        ErrorHooks.onError(new CompositeException(t, inner));
                    }
                }
            }
        }
    }
}
