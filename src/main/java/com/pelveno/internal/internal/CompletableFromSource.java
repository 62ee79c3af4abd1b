/*
 * Turns a SourceObservable into a Completable that discards every element and relays only
 * completion or error. Each subscription wraps the downstream observer in a SourceObserver, which
 * hands itself downstream as the Disposable so disposal reaches the upstream. toFlowable offers
 * the same element-ignoring behaviour as an Observable2, passed through the assembly hook.
 */
package com.pelveno.internal.internal;

public final class CompletableFromSource extends Completable implements FuseableOperator {
    final SourceObservable source;

    public CompletableFromSource(SourceObservable sourceObservable) {
        this.source = sourceObservable;
    }

    @Override // com.pelveno.internal.internal.FuseableOperator
    public Observable2 toFlowable() {
        return Plugins.onAssembly(new IgnoreElementsObservable(this.source));
    }

    @Override // com.pelveno.internal.internal.Completable
    protected void subscribeActual(CompletableObserver completableObserver) {
        this.source.subscribe(new SourceObserver(completableObserver));
    }

    static final class SourceObserver implements Observer, Disposable {
        Disposable upstream;
        final CompletableObserver downstream;

        SourceObserver(CompletableObserver completableObserver) {
            this.downstream = completableObserver;
        }

        @Override // com.pelveno.internal.internal.Disposable
        public void dispose() {
            // upstream is assigned only in onSubscribe, so dispose has to come after that call.
            this.upstream.dispose();
        }

        @Override // com.pelveno.internal.internal.Observer
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override // com.pelveno.internal.internal.Observer
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override // com.pelveno.internal.internal.Observer
        public void onNext(Object obj) {
        }

        @Override // com.pelveno.internal.internal.Observer
        public void onSubscribe(Disposable disposable) {
            this.upstream = disposable;
            // Passing this rather than the upstream keeps the downstream's dispose routed through
            // the wrapper.
            this.downstream.onSubscribe(this);
        }
    }
}
