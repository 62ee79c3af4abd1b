/*
 * Sealed operation with one variant bundling a two-argument transform, a response, optional state
 * and a coroutine context.
 */
package com.pelveno.internal.internal

import kotlin.coroutines.CoroutineContext

sealed class FlowOperation {
  class TransformedFlow(
    val transform: Function2<Any?, Any?, Any?>,
    val ack: CompletableResponse,
    val scope: OperationState?,
    val callerContext: CoroutineContext,
  ) : FlowOperation()
}
