/*
 * Bridges a card-list callback into a suspended coroutine: the completion handler resumes it with
 * the response, or with null when success is false.
 */
package com.pelveno.internal.internal

import com.pelveno.OnlinePayments.interfaces.CardListCallback
import com.pelveno.OnlinePayments.models.CardListResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CardsCompleteCallback(private val continuation: Continuation<Any?>) : CardListCallback {
    override fun onGetCardsComplete(response: CardListResponse) {
        continuation.resume(response.takeIf { it.success })
    }
}
