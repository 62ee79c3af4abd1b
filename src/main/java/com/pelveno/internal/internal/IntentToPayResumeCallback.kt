package com.pelveno.internal.internal

import com.pelveno.OnlinePayments.interfaces.IntentToPayCallback
import com.pelveno.OnlinePayments.models.IntentToPayResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Callback to wrap IntentToPayCallback into a coroutine. [!] Only one handler call is expected
class IntentToPayResumeCallback(private val continuation: Continuation<Any?>) : IntentToPayCallback {
    /**
     * There is no guard, so a second callback would throw on the repeated resume.
     */
    override fun onPaymentResult(response: IntentToPayResponse) {
        // The awaiting coroutine must handle null as a failed payment call.
        continuation.resume(response.takeIf { it.success }) // null if no success
    }
}
