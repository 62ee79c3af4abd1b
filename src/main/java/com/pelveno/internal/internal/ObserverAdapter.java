/*
 * Bridges a SingleValueSource to a StreamObserver: subscribeActual subscribes the source with a
 * WrappedObserver. That wrapper hands itself to its downstream as the disposable, then forwards a
 * success through complete and an error through error, both inherited from ScalarResultDisposable.
 */
package com.pelveno.internal.internal;

public final class ObserverAdapter extends StreamSource {
    final SingleValueSource source;

    public ObserverAdapter(SingleValueSource source) {
        this.source = source;
    }

    public static SingleValueObserver wrap(StreamObserver observer) {
        return new WrappedObserver(observer);
    }

    @Override
    public void subscribeActual(StreamObserver observer) {
        this.source.subscribe(wrap(observer));
    }

    static final class WrappedObserver extends ScalarResultDisposable implements SingleValueObserver {
        DisposableHandle upstream;

        WrappedObserver(StreamObserver observer) {
            super(observer);
        }

        @Override
        public void dispose() {
            super.dispose();
            // Disposing cancels the wrapper's own state and also the upstream handle stored by
            // onSubscribe.
            this.upstream.dispose();
        }

        @Override
        public void onError(Throwable throwable) {
            error(throwable);
        }

        @Override
        public void onSubscribe(DisposableHandle handle) {
            // DisposableHandles.validate decides whether the new handle is accepted; only then is
            // it stored and the downstream told.
            if (DisposableHandles.validate(this.upstream, handle)) {
                this.upstream = handle;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            complete(value);
        }
    }
}
