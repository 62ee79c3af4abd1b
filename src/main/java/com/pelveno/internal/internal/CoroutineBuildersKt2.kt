/*
 * Defines launch, async and withContext on top of the coroutine library's internal coroutine
 * classes. Each builder merges the caller's context with the given one, picks a coroutine object
 * by start mode or by how the new context differs from the caller's, and starts the block on it.
 * launch and async return that coroutine as the Job or Deferred.
 */
package com.pelveno.internal.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.newCoroutineContext

public fun CoroutineScope.launch(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  // Merges the scope's context with context, where elements of context replace same-keyed ones.
  val newContext = newCoroutineContext(context)
  // A lazy coroutine is handed block up front so it can run it when first started. An eager one
  // receives block only through start on the next line.
  val coroutine =
    if (start.isLazy) LazyStandaloneCoroutine(newContext, block) else StandaloneCoroutine(newContext, true)
  // The coroutine is passed both as the block's receiver scope and as its completion.
  coroutine.start(start, coroutine, block)
  return coroutine
}

public fun <T> CoroutineScope.async(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  block: suspend CoroutineScope.() -> T,
): Deferred<T> {
  val newContext = newCoroutineContext(context)
  val coroutine =
    if (start.isLazy) LazyDeferredCoroutine(newContext, block) else DeferredCoroutine<T>(newContext, true)
  coroutine.start(start, coroutine, block)
  return coroutine
}

public suspend fun <T> withContext(
  context: CoroutineContext,
  block: suspend CoroutineScope.() -> T,
): T {
  // Returns the block's value directly when it finishes without suspending, and otherwise suspends
  // the caller.
  return suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldContext = uCont.context
    val newContext = oldContext.newCoroutineContext(context)
    // Fails with the cancellation cause before any work if the merged context's Job is already
    // cancelled.
    newContext.ensureActive()
    if (newContext === oldContext) {
      // Same context: run directly in the caller's frame
      val coroutine = ScopeCoroutine(newContext, uCont)
      coroutine.startUndispatchedOrReturn(coroutine, block)
    } else if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
      // Same dispatcher: run undispatched with the new thread-local context elements
      val coroutine = UndispatchedCoroutine(newContext, uCont)
      val threadContext = coroutine.context
      // oldValue is restored in the finally block even when the block throws, so the caller's
      // thread-local values survive.
      val oldValue = updateThreadContext(threadContext, null)
      try {
        coroutine.startUndispatchedOrReturn(coroutine, block)
      } finally {
        restoreThreadContext(threadContext, oldValue)
      }
    } else {
      // With a different dispatcher, the block is dispatched and getResult either returns a
      // finished result or suspends.
      val coroutine = DispatchedCoroutine(newContext, uCont)
      block.startCoroutineCancellable(coroutine, coroutine)
      coroutine.getResult()
    }
  }
}
