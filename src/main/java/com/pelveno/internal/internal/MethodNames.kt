package com.pelveno.internal.internal

/** The name an SDK API call is counted under in ApiStats and its breadcrumbs: its method id. */
object MethodNames {
    fun nameOf(methodId: Int): String = methodId.toString()
}
