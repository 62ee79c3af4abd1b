/*
 * Under the shared lock, maps the value and passes it to result's n only when it is the first
 * non-null mapped value or differs by equals from the last one passed.
 */
package com.pelveno.internal.internal;

class DistinctRunnable implements Runnable {

    final DistinctObserver observer;
    final Object value;

    DistinctRunnable(DistinctObserver distinctObserver, final Object value) {
        this.observer = distinctObserver;
        this.value = value;
    }

    @Override
    public void run() {
        synchronized (this.observer.lock) {
            Object newValue = this.observer.function.apply(this.value);
            // While lastValue is null, null results are dropped. Mapped values A, A, null, A pass
            // A, skip A, pass null (A does not equal null), then pass A again as a new first
            // value.
            if (this.observer.lastValue == null && newValue != null) {
                this.observer.lastValue = newValue;
                this.observer.result.n(newValue);
            } else if (this.observer.lastValue != null && !this.observer.lastValue.equals(newValue)) {
                this.observer.lastValue = newValue;
                this.observer.result.n(newValue);
            }
        }
    }
}
