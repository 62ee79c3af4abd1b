// Stand-in for the log-capture engine's check subject (what a check or an InAuthenticate subject
// object is about); the engine is not in the tree. Only its id and payload are read.
package com.pelveno.internal.internal

interface CheckSubject {
    fun id(): String

    fun payload(): Map<String, Any?>
}
