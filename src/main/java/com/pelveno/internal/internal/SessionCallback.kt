/*
 * Adapts session creation to a cancellable coroutine, resuming with the response on success and
 * with null otherwise.
 */
package com.pelveno.internal.internal

import com.pelveno.OnlinePayments.interfaces.CreateSessionCallback
import com.pelveno.OnlinePayments.models.SessionResponse
import kotlinx.coroutines.CancellableContinuation

class SessionCallback(
    private val continuation: CancellableContinuation<SessionResponse?>,
    private val paymentViewModel: PaymentViewModel
) : CreateSessionCallback {
    override fun onSessionResult(response: SessionResponse) {
        // Results that arrive after cancellation are ignored, and the session is then not stored.
        if (!continuation.isActive || continuation.isCancelled) return
        if (response.success) {
            // The session is stored before resuming, so it is already set when the waiting
            // coroutine continues.
            paymentViewModel.setSession(response)
            continuation.resume(response, null)
        } else { // no success
            continuation.resume(null, null)
        }
    }
}
