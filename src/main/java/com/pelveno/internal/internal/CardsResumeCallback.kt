package com.pelveno.internal.internal

import com.pelveno.OnlinePayments.interfaces.CardListCallback
import com.pelveno.OnlinePayments.models.CardListResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Callback to wrap CardListCallback into a coroutine. [!] Only one handler call is expected
class CardsResumeCallback(private val continuation: Continuation<Any?>) : CardListCallback {
    /**
     * There is no guard, so a second callback would throw on the repeated resume.
     */
    override fun onGetCardsComplete(response: CardListResponse) {
        // The awaiting coroutine must handle null as a failed card-list call.
        continuation.resume(response.takeIf { it.success }) // null if no success
    }
}
