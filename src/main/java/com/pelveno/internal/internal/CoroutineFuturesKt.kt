/*
 * Wraps work in Guava ListenableFutures through CallbackToFutureAdapter, either running a plain
 * lambda on an Executor or launching a coroutine. Both paths link future cancellation back to the
 * work and complete the future with the result, the thrown error or, for coroutines, cancellation.
 */
package com.pelveno.internal.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.DirectExecutor
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun Executor.executeAsFuture(
    debugTag: String,
    block: () -> Any?,
): ListenableFuture<Any?> {
    return CallbackToFutureAdapter.getFuture { completer ->
        startExecution(this@executeAsFuture, debugTag, block, completer)
    }
}

private fun startExecution(
    executor: Executor,
    debugTag: String,
    block: () -> Any?,
    completer: CallbackToFutureAdapter.Completer<Any?>,
): String {
    val cancelled = AtomicBoolean(false)
    completer.addCancellationListener({
        cancelled.set(true)
    }, DirectExecutor.INSTANCE)
    executor.execute {
        runIfNotCancelled(cancelled, completer, block)
    }
    // The returned tag serves as the future's debug description.
    return debugTag
}

private fun runIfNotCancelled(
    cancelled: AtomicBoolean,
    completer: CallbackToFutureAdapter.Completer<Any?>,
    function: () -> Any?,
) {
    // Cancellation is checked only before the block starts; a block already running finishes, and
    // its late result does not change the cancelled future.
    if (cancelled.get()) return
    try {
        completer.set(function())
    } catch (throwable: Throwable) {
        completer.setException(throwable)
    }
}

fun startCoroutineFuture(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Any?
): ListenableFuture<Any?> {
    return CallbackToFutureAdapter.getFuture { completer ->
        startCoroutine(context, start, block, completer)
    }
}

private fun startCoroutine(
    context: CoroutineContext,
    start: CoroutineStart,
    block: suspend CoroutineScope.() -> Any?,
    completer: CallbackToFutureAdapter.Completer<Any?>,
): Job {
    // Only a Job already in the given context is cancelled with the future; with the default empty
    // context this is null and the launched coroutine keeps running.
    val job = context.get(Job)
    completer.addCancellationListener({ cancelJob(job) }, DirectExecutor.INSTANCE)
    return CoroutineScope(context).launch(start = start) {
        try {
            completer.set(block())
        } catch (_: CancellationException) {
            completer.setCancelled()
        } catch (t: Throwable) {
            completer.setException(t)
        }
    }
}

private fun cancelJob(job: Job?) {
    job?.cancel()
}
