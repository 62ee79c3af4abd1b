/*
 * Re-delivers upstream events on a Scheduler worker. Each subscription gets its own worker and an
 * ObserveOnSubscriber, which buffers items in a queue. The subscriber uses its inherited atomic
 * counter as a work-in-progress count: the first signal schedules a drain, later signals only add
 * to the count, and the drain keeps looping until the count returns to zero. Upstream queue fusion
 * lets it read directly from the source's queue, and downstream fusion lets the consumer poll this
 * queue itself.
 */
package com.pelveno.internal.internal;

/**
 * Delivers the upstream events on a worker of the given scheduler.
 */
public final class ObserveOnFlow extends UpstreamObservable {
    final Scheduler scheduler;
    final boolean delayError;
    final int bufferSize;

    public ObserveOnFlow(SourceObservable source, Scheduler scheduler, boolean delayError, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    protected void subscribeActual(Observer subscriber) {
        Scheduler s = scheduler;
        // An immediate scheduler needs no thread hop, so the subscriber is attached to the source
        // directly.
        if (s instanceof ImmediateScheduler) {
            source.subscribe(subscriber);
        } else {
            Scheduler.Worker worker = s.createWorker();
            source.subscribe(new ObserveOnFlow.ObserveOnSubscriber(subscriber, worker, delayError, bufferSize));
        }
    }

    static final class ObserveOnSubscriber extends BasicQueueDisposable
            implements Observer, Runnable {

        final Observer downstream;

        final Scheduler.Worker worker;

        final boolean delayError;

        final int bufferSize;

        SimpleQueue queue;

        Disposable upstream;

        Throwable error;

        volatile boolean done;

        volatile boolean cancelled;

        int sourceMode;

        boolean outputFused;

        ObserveOnSubscriber(Observer actual, Scheduler.Worker worker, boolean delayError, int bufferSize) {
            this.downstream = actual;
            this.worker = worker;
            this.delayError = delayError;
            this.bufferSize = bufferSize;
        }

        @Override
        public void onSubscribe(Disposable s) {
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;
                if (s instanceof FusableQueueDisposable) {
                    FusableQueue f = (FusableQueueDisposable) s;

                    // Mode 1 means the fused queue already holds every item and the source will
                    // send nothing more, so done is set and a drain starts at once. Mode 2 means
                    // the source fills the queue itself and signals through onNext.
                    int m = f.requestFusion(7);
                    if (m == 1) {
                        sourceMode = m;
                        queue = f;
                        done = true;

                        downstream.onSubscribe(this);

                        schedule();
                        return;
                    }
                    if (m == 2) {
                        sourceMode = m;
                        queue = f;

                        downstream.onSubscribe(this);

                        return;
                    }
                }

                // Without fusion, items go into a fresh queue sized by bufferSize. onSubscribe is
                // called only after queue is assigned, because downstream may poll or clear it
                // right away.
                queue = new LinkedArrayQueue(bufferSize);

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object t) {
            if (done) {
                return;
            }
            // In mode 2 the item is already in the fused queue, so only a drain is signalled.
            if (sourceMode != 2) {
                queue.offer(t);
            }
            schedule();
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // A second terminal event goes to the global handler, not downstream.
                GlobalErrorHandler.onError(t);
                return;
            }
            error = t;
            done = true;
            schedule();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            schedule();
        }

        @Override
        public void dispose() {
            if (!cancelled) {
                cancelled = true;

                upstream.dispose();
                worker.dispose();

                if (!outputFused) {
                    // The queue is cleared here only if no drain is running; otherwise the running
                    // drain sees cancelled and clears it in checkTerminated.
                    if (getAndIncrement() == 0) {
                        queue.clear();
                    }
                }
            }
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }

        void schedule() {
            // Only the transition from zero schedules a task; overlapping calls just raise the
            // missed count for the running drain.
            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        @Override
        public void run() {
            if (outputFused) {
                drainFused();
            } else {
                drainAsync();
            }
        }

        void drainAsync() {
            // missed is the number of signals this pass accounts for. Subtracting it after an
            // empty poll leaves a non-zero value when more signals arrived, which forces another
            // pass. For example, two onNext calls during one pass raise the count to 1 + 2 = 3;
            // subtracting 1 gives 2, so the loop runs again and then subtracts 2 to reach zero.
            int missed = 1;

            SimpleQueue q = queue;
            Observer a = downstream;

            for (; ; ) {

                if (checkTerminated(done, q.isEmpty(), a)) {
                    return;
                }

                for (; ; ) {
                    // done is read before polling, so when d is true and the poll comes back
                    // empty, no further item can still be arriving.
                    boolean d = done;
                    Object v;

                    try {
                        v = q.poll();
                    } catch (Throwable ex) {
                        // A failing poll cancels the flow, disposes upstream, clears the queue and
                        // ends with onError.
                        FatalErrors.throwIfFatal(ex);
                        cancelled = true;
                        upstream.dispose();
                        q.clear();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }
                    boolean empty = v == null;

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        missed = addAndGet(-missed);
                        if (missed == 0) {
                            return;
                        }
                        break;
                    }

                    a.onNext(v);
                }
            }
        }

        void drainFused() {
            int missed = 1;

            for (; ; ) {

                if (cancelled) {
                    return;
                }

                boolean d = done;

                Throwable ex = error;

                // Without delayError, a pending error goes out at once, ahead of any queued items.
                if (!delayError && d) {
                    if (ex != null) {
                        cancelled = true;

                        downstream.onError(error);

                        worker.dispose();
                        return;
                    }
                }

                // With output fusion the consumer polls this queue itself, so onNext with null
                // only signals that items may be ready.
                downstream.onNext(null);

                if (d) {
                    cancelled = true;

                    ex = error;
                    if (ex != null) {
                        downstream.onError(ex);
                    } else {
                        downstream.onComplete();
                    }

                    worker.dispose();
                    return;
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Returns true once the flow has ended. With delayError, completion and errors both wait
         * until the queue is empty. Without it, an error is emitted immediately and the queue is
         * discarded, while completion still waits for the queue to empty.
         */
        boolean checkTerminated(boolean d, boolean empty, Observer a) {
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                if (delayError) {
                    if (empty) {
                        cancelled = true;

                        Throwable e = error;
                        if (e != null) {
                            a.onError(e);
                        } else {
                            a.onComplete();
                        }

                        worker.dispose();
                        return true;
                    }
                } else {
                    Throwable e = error;
                    if (e != null) {
                        cancelled = true;

                        queue.clear();

                        a.onError(e);

                        worker.dispose();
                        return true;
                    } else if (empty) {
                        cancelled = true;

                        a.onComplete();

                        worker.dispose();
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public Object poll() {
            return queue.poll();
        }

        @Override
        public void clear() {
            queue.clear();
        }

        @Override
        public int requestFusion(int requestedMode) {
            // Only mode 2 is granted, and only when requested; any other request gets 0 and the
            // normal async drain.
            if ((requestedMode & 2) != 0) {
                outputFused = true;
                return 2;
            }
            return 0;
        }
    }
}
