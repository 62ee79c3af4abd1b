/*
 * Callback shapes for the SDK's asynchronous calls; each hands over a result or an
 * InMobileException.
 */
package com.belnevio

fun interface InMobileCallback {
    fun onComplete(result: Any?, exception: InMobileException?)
}

/**
 * MMEController.run completes this with a result and a null exception, or with a null result and
 * the exception.
 */
fun interface InMobileStringObjectMapCallback {
    fun onComplete(result: Map<String?, Any?>?, exception: InMobileException?)
}

fun interface MMEWrapperCallback {
    fun onComplete(success: Boolean, result: Map<String, Any>?, exception: InMobileException?)
}
