package com.pelveno.internal.internal

import kotlin.coroutines.coroutineContext

abstract class AbstractFlow<T> : CombinedFlow<T> {
    override suspend fun collect(collector: FlowCollector2<T>) {
        // The wrapper is bound to the caller's coroutine context. The finally block runs
        // releaseIntercepted even when doCollect throws or is cancelled.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            doCollect(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * This method is called by [collect] after its parameters are wrapped into a
     * [safe single-threaded wrapper][SafeCollector].
     */
    public abstract suspend fun doCollect(collector: FlowCollector2<T>)
}
