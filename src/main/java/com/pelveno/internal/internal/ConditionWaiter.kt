/*
 * Suspends until the entry under the given key reports isReady, by handing that check to
 * waitUntil.
 */
package com.pelveno.internal.internal

suspend fun Waiter.awaitReady(key: String) {
    waitUntil(key) { it.isReady() }
}
