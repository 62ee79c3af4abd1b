// Stand-in for the log-capture engine's failed collection result (the engine is not in the tree):
// the cause of a failed collection.
package com.pelveno.internal.internal

class CollectionFailure(private val cause: Throwable) {
    fun cause(): Throwable = cause
}
