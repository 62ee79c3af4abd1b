/*
 * Builds CombinedFlow values by mapping, merging or transforming them. Each helper delegates to
 * Async, IterableFlow or FunctionFlow and adds no logic of its own.
 */
package com.pelveno.internal.internal

private val DEFAULT_CONCURRENCY =
        SystemProperties.parseInt(
                "kotlinx.coroutines.flow.defaultConcurrency",
                16,
                1,
                Int.MAX_VALUE
        )

fun <T, R> transform(flow: CombinedFlow<T>, mapper: suspend (T) -> R): CombinedFlow<R> {
    // Each upstream value is passed through mapper, and its single result is emitted downstream.
    return Async.transformLatest(flow) {
        val value = mapper(it)
        emit(value)
    }
}

fun <T> Iterable<CombinedFlow<T>>.asFlow(): CombinedFlow<T> {
    return IterableFlow(this)
}

fun <T> merge(vararg flows: CombinedFlow<T>): CombinedFlow<T> {
    return Async.merge(flows.asIterable())
}

fun <T, R> transformWith(
        flow: CombinedFlow<T>,
        function: suspend FlowCollector<R>.(T) -> Unit
): CombinedFlow<R> {
    return FunctionFlow(function, flow)
}
