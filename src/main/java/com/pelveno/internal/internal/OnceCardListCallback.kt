/*
 * Resumes a coroutine with a card-list response at most once, guarded by a shared BooleanRef flag.
 */
package com.pelveno.internal.internal

import android.util.Log
import com.pelveno.OnlinePayments.interfaces.CardListCallback
import com.pelveno.OnlinePayments.models.CardListResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class OnceCardListCallback(
    private val resumed: Ref.BooleanRef,
    private val continuation: Continuation<Any?>
) :
    CardListCallback {
    override fun onGetCardsComplete(response: CardListResponse) {
        // Setting the flag before resuming means later calls only log, which avoids a second
        // resume that would throw IllegalStateException.
        if (!resumed.element) {
            resumed.element = true
            continuation.resume(response.takeIf { it.success }) // null if no success
        } else {
            Log.e("PaymentBaseViewModel", "Continuation already resumed!")
        }
    }
}
