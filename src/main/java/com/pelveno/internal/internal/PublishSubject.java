/*
 * Multicasts each onNext, onError and onComplete it receives to the observers subscribed at that
 * moment, keeping them in a copy-on-write array held in an AtomicReference. The EMPTY array
 * instance marks the subject as terminated, while the distinct zero-length TERMINATED array is the
 * starting state with no subscribers; both are compared by identity. subscribeActual calls
 * onSubscribe before adding the subscription, and an observer arriving after termination gets the
 * stored error or a completion instead. Disposing a PublishSubscription flags it once and takes it
 * out of the array.
 */
package com.pelveno.internal.internal;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject extends Subject {

    /**
     * Identity marker meaning terminated; its zero length also makes delivery loops do nothing.
     */
    static final PublishSubscription[] EMPTY = new PublishSubscription[0];

    /**
     * Identity marker meaning open with no subscribers; it is the initial value and what remains
     * after the last removal.
     */
    static final PublishSubscription[] TERMINATED = new PublishSubscription[0];

    final AtomicReference subscribers = new AtomicReference(TERMINATED);
    /**
     * Stored before the array swaps to EMPTY; subscribeActual reads it once add has failed.
     */
    Throwable terminalError;

    PublishSubject() {
    }

    public static PublishSubject create() {
        return new PublishSubject();
    }

    boolean add(PublishSubscription publishSubscription) {
        PublishSubscription[] publishSubscriptionArr;
        PublishSubscription[] publishSubscriptionArr2;
        do {
            publishSubscriptionArr = (PublishSubscription[]) this.subscribers.get();
            // Fails only after termination, so the caller replays the terminal signal.
            if (publishSubscriptionArr == EMPTY) {
                return false;
            }
            int length = publishSubscriptionArr.length;
            // Example: with two subscribers a new array of length 3 is built with the newcomer at
            // index 2; if another thread changed the array meanwhile, the compare-and-set fails
            // and the copy is redone.
            publishSubscriptionArr2 = new PublishSubscription[length + 1];
            System.arraycopy(publishSubscriptionArr, 0, publishSubscriptionArr2, 0, length);
            publishSubscriptionArr2[length] = publishSubscription;
        } while (!this.subscribers.compareAndSet(publishSubscriptionArr, publishSubscriptionArr2));
        return true;
    }

    void remove(PublishSubscription publishSubscription) {
        PublishSubscription[] publishSubscriptionArr;
        PublishSubscription[] publishSubscriptionArr2;
        do {
            publishSubscriptionArr = (PublishSubscription[]) this.subscribers.get();
            if (publishSubscriptionArr != EMPTY && publishSubscriptionArr != TERMINATED) {
                int length = publishSubscriptionArr.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        // Not found, including a second removal of the same subscription, leaves
                        // the array untouched.
                        i = -1;
                        break;
                    } else if (publishSubscriptionArr[i] == publishSubscription) {
                        break;
                    } else {
                        i++;
                    }
                }
                if (i < 0) {
                    return;
                }
                if (length == 1) {
                    // Removing the last subscriber returns to TERMINATED, which still accepts new
                    // subscribers, not to EMPTY.
                    publishSubscriptionArr2 = TERMINATED;
                } else {
                    PublishSubscription[] publishSubscriptionArr3 = new PublishSubscription[length - 1];
                    System.arraycopy(publishSubscriptionArr, 0, publishSubscriptionArr3, 0, i);
                    // Example: length 4 and i = 1 copy index 0, then indices 2 and 3 into 1 and 2.
                    System.arraycopy(publishSubscriptionArr, i + 1, publishSubscriptionArr3, i, (length - i) - 1);
                    publishSubscriptionArr2 = publishSubscriptionArr3;
                }
            } else {
                return;
            }
        } while (!this.subscribers.compareAndSet(publishSubscriptionArr, publishSubscriptionArr2));
    }

    @Override
    public void onComplete() {
        if (this.subscribers.get() != EMPTY) {
            // getAndSet hands each subscriber array to a single caller; a racing second caller
            // receives EMPTY and loops over nothing.
            for (PublishSubscription publishSubscription : (PublishSubscription[]) this.subscribers.getAndSet(EMPTY)) {
                publishSubscription.complete();
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        ObjectHelper.requireNonNull(th, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        if (this.subscribers.get() == EMPTY) {
            // An error after termination goes to the global error hook instead of being lost.
            Plugins.onError(th);
            return;
        }
        this.terminalError = th;
        for (PublishSubscription publishSubscription : (PublishSubscription[]) this.subscribers.getAndSet(EMPTY)) {
            publishSubscription.error(th);
        }
    }

    @Override
    public void onNext(Object obj) {
        ObjectHelper.requireNonNull(obj, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Iterates a snapshot, so observers added during the loop miss this value.
        for (PublishSubscription publishSubscription : (PublishSubscription[]) this.subscribers.get()) {
            publishSubscription.next(obj);
        }
    }

    @Override // com.pelveno.internal.internal.Observer
    public void onSubscribe(Disposable disposable) {
        if (this.subscribers.get() == EMPTY) {
            // Upstream disposables arriving after termination are disposed at once.
            disposable.dispose();
        }
    }

    @Override
    protected void subscribeActual(Observer observer) {
        PublishSubscription publishSubscription = new PublishSubscription(observer, this);
        // onSubscribe runs before add, so an observer may dispose inside it; that removal finds
        // nothing, hence the isCancelled check after adding.
        observer.onSubscribe(publishSubscription);
        if (add(publishSubscription)) {
            if (publishSubscription.isCancelled()) {
                remove(publishSubscription);
                return;
            }
            return;
        }
        // add failed, so the subject has terminated.
        Throwable th = this.terminalError;
        if (th != null) {
            observer.onError(th);
        } else {
            observer.onComplete();
        }
    }

    /**
     * The boolean value is true once disposed.
     */
    static final class PublishSubscription extends AtomicBoolean implements Disposable {
        final Observer downstream;
        final PublishSubject parent;

        PublishSubscription(Observer observer, PublishSubject publishSubject) {
            this.downstream = observer;
            this.parent = publishSubject;
        }

        public boolean isCancelled() {
            return get();
        }

        public void complete() {
            if (!get()) {
                this.downstream.onComplete();
            }
        }

        public void error(Throwable th) {
            // Errors for a disposed subscription go to the global hook, while next and complete
            // are simply dropped.
            if (get()) {
                Plugins.onError(th);
            } else {
                this.downstream.onError(th);
            }
        }

        public void next(Object obj) {
            if (!get()) {
                this.downstream.onNext(obj);
            }
        }

        @Override // com.pelveno.internal.internal.Disposable
        public void dispose() {
            // The compare-and-set makes removal happen once, however often dispose is called.
            if (compareAndSet(false, true)) {
                this.parent.remove(this);
            }
        }
    }
}
