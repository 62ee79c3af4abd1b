/*
 * Connects origin to a new o object through a DistinctObserver, giving each call its own lock and
 * last-value state shared only with that observer.
 */
package com.pelveno.internal.internal;

public abstract class DistinctLiveData {

    public static androidx.lifecycle.n distinctUntilChanged(androidx.lifecycle.n origin, MappingFunction mappingFunction, TaskExecutor executor) {
        Object lock = new Object();
        androidx.lifecycle.o result = new androidx.lifecycle.o();
        result.q(origin, new DistinctObserver(executor, lock, mappingFunction, result));
        return result;
    }

}
