/*
 * Suspend extension helpers over pj2 that collect with hv4.c or a given block, collect into a qj2
 * receiver, or launch collection in a scope through a70.d.
 */
package com.pelveno.internal.internal

suspend fun pj2<*>.collect(): Unit = collect(hv4.c)

suspend fun <T> pj2<T>.collect(
    block: suspend (value: T) -> Unit
): Unit = vj2.h(vj2.d(vj2.y(this, block), 0))

suspend fun <T> qj2<T>.collectInto(flow: pj2<T>) {
    vj2.p(this)
    flow.collect(this)
}

/**
 * Launches the collection of this flow in [scope].
 */
fun pj2<*>.collectInScope(scope: d91): im3 = a70.d(scope) {
    vj2.h(this@collectInScope)
}
