/*
 * Receives items from one inner source for a FlowableRangeSubscription parent and holds its
 * upstream Disposable in the inherited AtomicReference, so dispose can cancel it. onSubscribe
 * either adopts the upstream's own queue when fusion is granted or builds a queue from the
 * prefetch. onNext then hands items to the parent directly or only asks it to drain. Completion
 * and errors always go to the parent, which reads the state through isDone and getQueue.
 */
package com.pelveno.internal.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class FlowableInnerSubscriber extends AtomicReference<Disposable> implements RxSubscriber, Disposable {
    final int prefetch;

     DrainQueue queue;
    /**
     * Volatile, so a true value written by onSubscribe or markDone is seen by whichever thread
     * later calls isDone.
     */
    volatile boolean done;
    int fusionMode;
    final FlowableRangeSubscription parent;

    public FlowableInnerSubscriber(FlowableRangeSubscription parent, int prefetch) {
        this.parent = parent;
        this.prefetch = prefetch;
    }

    public boolean isDone() {
        return this.done;
    }

    public DrainQueue getQueue() {
        return this.queue;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onSubscribe(Disposable s) {
        if (DisposableHelper.trySet(this, s)) {
            if (s instanceof FusedQueueDisposable) {
                FusedQueue qd = (FusedQueueDisposable) s;
                // Mode 1 is treated as already finished: done is set and the parent is told at
                // once, leaving it to read the fused queue. Mode 2 keeps the fused queue and waits
                // for later signals.
                int m = qd.requestFusion(3);
                if (m == 1) {
                    this.fusionMode = m;
                    this.queue = qd;
                    this.done = true;
                    this.parent.onInnerComplete(this);
                    return;
                }
                if (m == 2) {
                    this.fusionMode = m;
                    this.queue = qd;
                    return;
                }
            }
            // Reached when trySet succeeds but neither mode is granted; the queue is built from
            // the negated prefetch.
            this.queue = Queues.createQueue(-this.prefetch);
        }
    }

    public void markDone() {
        this.done = true;
    }

    @Override
    public void onNext(Object t) {
        // With a fused queue, t is ignored and the signal only prompts the parent to drain.
        if (this.fusionMode == 0) {
            this.parent.onInnerNext(this, t);
        } else {
            this.parent.drain();
        }
    }

    @Override
    public void onError(Throwable t) {
        this.parent.onInnerError(this, t);
    }
    @Override
    public void onComplete() {
        this.parent.onInnerComplete(this);
    }

}
